/*
 * Adds a visit through the stub's add-visitor endpoint, then opens the visitor list for office 2
 * and checks its single row. Tapping the row's detail opens ViewVisitorDetailActivity with the
 * visitor's name and card. Checking the visitor out must show a toast, and after the reload the
 * row must carry an out time.
 */
package vms.com.iiieyeevms.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.StubServer;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.model.VisitorListModel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    @BeforeClass
    public static void startStub() throws Exception {
        StubServer.start();
    }

    @Test
    public void listShowsTheDaysVisitorOpensItsDetailAndChecksItOut() throws Exception {
        // The request goes straight to the stub, outside the app; spaces are encoded as %20, and
        // the empty values are sent as blank parameters.
        try (InputStream in = new URL(Url_Details.ADDVISITORINFO + "?office_id=2&user_id=21&visitor_id=503"
                + "&name=Lee%20Wong&mobile=8000000003&visitor_image=&purpose=Maintenance&user_mobile=9000000021"
                + "&visitor_card_no=2002&visit_type=&address=9%20Hill%20View").openStream()) {
            // Reading the whole reply makes sure the stub has stored the visit before the list
            // loads.
            in.readAllBytes();
        }
        // The visit was added with office_id=2, so the list must use office 2 to show it.
        SharedPrefrencesHelper.saveOFFICEID(RuntimeEnvironment.getApplication(), "2");
        final VisitorListActivity activity = Robolectric.setupActivity(VisitorListActivity.class);
        final RecyclerView list = activity.findViewById(R.id.rvVisitorList);
        // The wait expects exactly one row, which holds only if office 2 has no other visits
        // today.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The rows exist only after a measure and layout pass, and both are needed before
        // getChildAt can return them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        list.getChildAt(0).findViewById(R.id.layoutVisitorDetail).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The recorded intent is replayed into a real ViewVisitorDetailActivity, because the click
        // only records it.
        ViewVisitorDetailActivity detailActivity = Robolectric.buildActivity(ViewVisitorDetailActivity.class, detail).setup().get();
        String shown = ((TextView) detailActivity.findViewById(R.id.txtVisitorDetail)).getText().toString();
        // The shown text is passed as the failure message, so a mismatch prints what the screen
        // actually held.
        assertTrue(shown, shown.contains("Lee Wong") && shown.contains("Card No.: 2002"));

        list.getChildAt(0).findViewById(R.id.layoutVisitorLogout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Check-out goes through a confirmation dialog, and only its confirm button sends the
        // request.
        confirm.findViewById(R.id.layoutConfiramtion).performClick();
        StubServer.waitFor(() -> "Lee Wong Checked Out".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads after check-out; the detail intent read below must come from the new
        // row.
        StubServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The reload replaces the rows, so a new layout pass is needed before tapping again.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.layoutVisitorDetail).performClick();
        VisitorListModel row = (VisitorListModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("visitorDetail");
        // A non-empty out_time shows that the check-out was stored and then loaded back into the
        // list.
        assertFalse(row.getOut_time().isEmpty());
    }
}
