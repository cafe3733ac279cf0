/*
 * Shows a welcome screen in one shared font and moves on to SecurityActivity when the user taps
 * the main layout.
 */
package vms.com.iiieyeevms.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vms.com.iiieyeevms.R;

public class GetStartedActivity extends AppCompatActivity {

    private Context mContext = this;
    private TextView mTxtWeclome, mTxtVMS, mTxtPowredBy, mTxtGetStarted;
    private LinearLayout mLayoutGetStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);

        // The font is loaded once here and reused for all four text views below.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"); //set font type for title from assets folder

        mLayoutGetStarted = (LinearLayout) findViewById(R.id.layoutGetStarted);
        mTxtWeclome = (TextView) findViewById(R.id.txtWeclome);
        mTxtVMS = (TextView) findViewById(R.id.txtVMS);
        mTxtPowredBy = (TextView) findViewById(R.id.txtPowredBy);
        mTxtGetStarted = (TextView) findViewById(R.id.txtGetStarted);

        //set Font types for all Text
        mTxtWeclome.setTypeface(myTypeface);
        mTxtVMS.setTypeface(myTypeface);
        mTxtPowredBy.setTypeface(myTypeface);
        mTxtGetStarted.setTypeface(myTypeface);


        // The listener sits on the whole layout, so a tap on any child view that does not handle
        // clicks itself also starts the next screen.
        mLayoutGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SecurityActivity.class);
                // This activity is not finished, so pressing back on the next screen returns here.
                startActivity(intent);
            }
        });
    }
}
