package vms.com.iiieyeevms.comman;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * On-screen numeric keypad. Digit keys and the delete key write through the InputConnection given
 * by setInputConnection. The Enter key does nothing of its own: its screen sets its listener.
 */
public class MyKeyboard extends LinearLayout implements View.OnClickListener {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "Delete", "0", "Enter"};

    public Button mButtonEnter;
    private Button mButtonDelete;
    private InputConnection inputConnection;

    public MyKeyboard(Context context) {
        this(context, null);
    }

    public MyKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (KEYS[i].equals("Delete")) {
                mButtonDelete = key;
            } else if (KEYS[i].equals("Enter")) {
                mButtonEnter = key;
            }
        }
    }

    public void setInputConnection(InputConnection ic) {
        this.inputConnection = ic;
    }

    @Override
    public void onClick(View view) {
        if (view == mButtonDelete) {
            // Deletes the selection if there is one, else the character before the cursor.
            CharSequence selectedText = inputConnection.getSelectedText(0);
            if (TextUtils.isEmpty(selectedText)) {
                inputConnection.deleteSurroundingText(1, 0);
            } else {
                inputConnection.commitText("", 1);
            }
        } else {
            inputConnection.commitText(((Button) view).getText(), 1);
        }
    }
}
