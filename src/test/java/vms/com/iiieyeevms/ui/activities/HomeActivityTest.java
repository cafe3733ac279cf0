/*
 * Opens Home, checks that the logo shows the a_icon drawable, and taps both panels. The reception
 * panel must start MobileVerificationActivity and the visitor list panel must start
 * VisitorListActivity. Pressing back must finish the activity.
 */
package vms.com.iiieyeevms.ui.activities;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vms.com.iiieyeevms.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsThePlaceholderOpensBothPanelsAndBackLeaves() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        ImageView logo = activity.findViewById(R.id.imgCompanyLogo);
        // The drawable is compared by the resource it was created from, not by its pixels.
        assertEquals(R.drawable.a_icon, shadowOf(logo.getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.layoutReceptionPanel).performClick();
        assertEquals(MobileVerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.layoutVisitorList).performClick();
        assertEquals(VisitorListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
