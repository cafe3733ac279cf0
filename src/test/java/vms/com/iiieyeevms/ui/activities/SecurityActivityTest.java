/*
 * Signs in through SecurityActivity against the stub server. A correct code and password open Home
 * and save the office id, the type and the banner name in preferences. Empty fields are refused
 * with toasts before any request, and a wrong password leaves the user on the screen.
 */
package vms.com.iiieyeevms.ui.activities;

import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.StubServer;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    /**
     * Builds a fresh activity for every attempt, so no text carries over from an earlier sign-in.
     */
    private static SecurityActivity signIn(String code, String password) {
        SecurityActivity activity = Robolectric.setupActivity(SecurityActivity.class);
        ((EditText) activity.findViewById(R.id.edtOfficeCode)).setText(code);
        ((EditText) activity.findViewById(R.id.edtOfficePassword)).setText(password);
        activity.findViewById(R.id.layoutSubmitSecurity).performClick();
        return activity;
    }

    @Test
    public void signInSavesTheOfficeAndOpensHome() throws Exception {
        final SecurityActivity activity = signIn("OFF100", "pass100");
        // Home is started only after the stub replies, so the test waits for the intent.
        StubServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The stub's reply for this sign-in provides the values read here.
        assertEquals("1", SharedPrefrencesHelper.getOFFICEID(activity));
        assertEquals("Standard", SharedPrefrencesHelper.getVMSTYPE(activity));
        assertEquals("banner1.png", SharedPrefrencesHelper.getBannerImage(activity));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        signIn("", "pass100");
        // The code is checked first; the password check is reached only when a code is present.
        assertEquals("Please Enter Office Code", ShadowToast.getTextOfLatestToast());
        signIn("OFF100", "");
        assertEquals("Please Enter Password", ShadowToast.getTextOfLatestToast());

        final SecurityActivity activity = signIn("OFF100", "wrong");
        // Matching "nvalid" accepts the message whether it starts with "I" or "i".
        StubServer.waitFor(() -> ShadowToast.getTextOfLatestToast().contains("nvalid"));
        // A refused sign-in starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
