/*
 * Starts the first screen and checks that its label shows "Get started" with a typeface set. A
 * click on the layout around the label must start SecurityActivity.
 */
package vms.com.iiieyeevms.ui.activities;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vms.com.iiieyeevms.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetStartedActivityTest {

    @Test
    public void getStartedShowsItsFontAndOpensSignIn() {
        GetStartedActivity activity = Robolectric.setupActivity(GetStartedActivity.class);
        TextView getStarted = activity.findViewById(R.id.txtGetStarted);
        assertEquals("Get started", getStarted.getText().toString());
        assertNotNull(getStarted.getTypeface());

        // The click goes to the surrounding layout, not the text view; Robolectric records the
        // intent instead of launching the next screen.
        activity.findViewById(R.id.layoutGetStarted).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), next.getComponent().getClassName());
    }
}
