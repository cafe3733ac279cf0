/*
 * Enters numbers through the activity's on-screen MyKeyboard by finding its buttons by label, and
 * checks what happens on Enter. A number shorter than ten digits brings up a local alert. A number
 * the stub knows opens the visit form and saves the visitor's name, while an unknown number shows
 * the server's message in an alert.
 */
package vms.com.iiieyeevms.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.StubServer;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.comman.MyKeyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileVerificationActivityTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    /**
     * keys is a comma-separated list of button labels, clicked in order; an unknown label makes
     * key return null, and the click then throws.
     */
    static void type(MobileVerificationActivity activity, String keys) {
        MyKeyboard keyboard = activity.findViewById(R.id.keyboard);
        for (String key : keys.split(",")) {
            key(keyboard, key).performClick();
        }
    }

    /**
     * Walks the view tree depth first and returns the first Button whose text equals the label, or
     * null if none matches.
     */
    private static View key(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof Button ? (((Button) child).getText().toString().equals(label) ? child : null)
                    : child instanceof ViewGroup ? key((ViewGroup) child, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void keypadWritesAndDeletesAndUnderTenDigitsIsRefused() {
        MobileVerificationActivity activity = Robolectric.setupActivity(MobileVerificationActivity.class);
        // Delete removes the 7, so "9,8,7,Delete,6" leaves "986".
        type(activity, "9,8,7,Delete,6");
        assertEquals("986", ((EditText) activity.findViewById(R.id.edtMobileNumber)).getText().toString());

        // Three digits fail the length check, so no request is sent and the alert appears at once.
        type(activity, "Enter");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Enter Valid Mobile Number",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aKnownNumberOpensTheVisitFormAndAnUnknownOneShowsTheServersMessage() throws Exception {
        SharedPrefrencesHelper.saveOFFICEID(RuntimeEnvironment.getApplication(), "1");
        final MobileVerificationActivity activity = Robolectric.setupActivity(MobileVerificationActivity.class);
        // Ten digits followed by Enter send the lookup to the stub for office 1.
        type(activity, "8,0,0,0,0,0,0,0,0,1,Enter");
        StubServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GuestDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Meena Shah", SharedPrefrencesHelper.getVISITORNAME(activity));

        // The field still holds the first number; Delete drops its last 1 and 9 replaces it,
        // giving a number the stub does not know.
        type(activity, "Delete,9,Enter");
        // The type check makes sure that only a showing AlertDialog ends the wait.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Mobile number not registered", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }
}
