/*
 * Drives the visitor form against the stub web API that StubServer starts, with office id 1 saved
 * before each test unless a test overrides it. Fields are typed directly, and hosts, cards and
 * purposes are picked from popups that fill only after the server replies, so the helpers wait by
 * idling the main looper. Photos arrive through activity results, and a submit leads to the
 * welcome dialog and then to Home. The visitor list endpoint is then read directly to check what
 * the stub recorded.
 */
package vms.com.iiieyeevms.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.StubServer;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuestDetailActivityTest {

    /**
     * Only lastVisit sets the controller; a test uses it to drive the lifecycle through to
     * destroy.
     */
    private ActivityController<GuestDetailActivity> controller;
    private GuestDetailActivity activity;

    @BeforeClass
    public static void startStub() throws Exception {
        // Runs once per class; StubServer.start returns at once if another class already started
        // the stub.
        StubServer.start();
    }

    @Before
    public void officeOne() {
        SharedPrefrencesHelper.saveOFFICEID(RuntimeEnvironment.getApplication(), "1");
    }

    private String submit() {
        // Validation errors appear as toasts; if the click shows no toast, the text of an earlier
        // toast comes back instead.
        activity.findViewById(R.id.layoutSubmitVisitorInfo).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest dialog if it is showing and holds this view, else null. */
    private static Dialog showing(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both checks are needed: a dismissed dialog or a different dialog must not match while
        // the wanted one is still loading.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    /** Waits for the search popup with this title and taps its row. */
    private static void pick(String title, int row) throws InterruptedException {
        // The title comparison separates the employee, card, guest and purpose popups, which all
        // share the tv_title view.
        StubServer.waitFor(() -> showing(R.id.tv_title) != null
                && title.equals(((TextView) showing(R.id.tv_title).findViewById(R.id.tv_title)).getText().toString()));
        RecyclerView list = showing(R.id.tv_title).findViewById(R.id.rvEmployeeList);
        // A RecyclerView has no child views until it is measured and laid out; the 1000×2000 box
        // is large enough for the rows that tests tap (0 and 1).
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Tapping the row writes its value into the field the search started from; for example,
        // "900" becomes "9000000012" with row 1.
        list.getChildAt(row).findViewById(R.id.layoutEmpName).performClick();
    }

    /** Confirms the welcome dialog and checks that the form hands back to Home. */
    private void confirmWelcome() throws InterruptedException {
        // The dialog appears only after the submit's server round trip, so the helper waits for
        // it.
        StubServer.waitFor(() -> showing(R.id.txtDialog) != null);
        Dialog welcome = showing(R.id.txtDialog);
        assertEquals("Welcome to Example Corp", ((TextView) welcome.findViewById(R.id.txtDialog)).getText().toString());
        welcome.findViewById(R.id.layoutConfiramtion).performClick();
        // getNextStartedActivity consumes the recorded intent, so a later check will not see this
        // Home intent again.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Waits for the host notification that follows a repeat visit; the stub refuses a wrong host. */
    private static void hostNotified() throws InterruptedException {
        StubServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A null value means that no toast was shown during the test, so neither the submit nor
        // the notification produced an error message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Opens the last-visit dialog of a known visitor, as mobile verification leaves them. */
    private Dialog lastVisit(String mobile, String name) throws InterruptedException {
        // Both values must be saved before setup, because the activity reads them when it starts.
        SharedPrefrencesHelper.saveVISITORMOBILE(RuntimeEnvironment.getApplication(), mobile);
        SharedPrefrencesHelper.saveVISITORNAME(RuntimeEnvironment.getApplication(), name);
        controller = Robolectric.buildActivity(GuestDetailActivity.class).setup();
        activity = controller.get();
        // The last-visit dialog opens only after the server replies, so the helper waits for its
        // name view.
        activity.findViewById(R.id.layoutVisitorLastVisitInfo).performClick();
        StubServer.waitFor(() -> showing(R.id.txtLastVisitVisitorName) != null);
        return showing(R.id.txtLastVisitVisitorName);
    }

    /** Opens the photo menu and taps one of its items: 0 camera, 1 gallery. */
    private Intent photoFrom(int item) {
        // The permission is granted before the menu opens; the helper then expects a picker to be
        // started for a result, and returns that intent for receiveResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imgVisitorPhoto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The stub's row for today's visit by this mobile, as the visitor list reads it. */
    private static JSONObject todaysVisit(String mobile) throws Exception {
        // Reads the endpoint over plain HTTP, outside the app, and descends through response,
        // message and detail to reach the rows.
        try (InputStream in = new URL(Url_Details.VISOTORLIST + "?office_id=1").openStream()) {
            JSONArray rows = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("response").getJSONObject("message").getJSONArray("detail");
            // The scan runs from the end, so if the stub holds several visits for one mobile
            // number, the newest one is returned.
            for (int i = rows.length() - 1; i >= 0; i--) {
                if (rows.getJSONObject(i).getString("visitor_mobile").equals(mobile)) {
                    return rows.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("no visit for " + mobile);
    }

    @Test
    public void fieldsAreCheckedInOrderAndHostAndPurposeComeFromTheServer() throws Exception {
        activity = Robolectric.setupActivity(GuestDetailActivity.class);
        // With the form incomplete, each submit reports only the first missing field, so this
        // sequence records the order of the activity's checks.
        assertEquals("Please Enter Name", submit());
        type(R.id.edtVisitorName, "Nina Paul");
        assertEquals("Please Enter Your Mobile Number", submit());
        type(R.id.edtVisitorMobile, "8000000005");
        assertEquals("Please Enter Meeting Person Name", submit());

        // "900" is a search prefix; picking row 1 replaces it with the host's full number.
        type(R.id.edtName, "900");
        pick("Employee Detail", 1);
        assertEquals("9000000012", text(R.id.edtName));
        assertEquals("Please Select Your Purpose", submit());
        ((RadioButton) activity.findViewById(R.id.rdOther)).setChecked(true);
        assertEquals("Please Enter Other Purpose", submit());
        ((RadioButton) activity.findViewById(R.id.rdMetting)).setChecked(true);
        assertEquals("Please Capture Photo", submit());

        // The purpose list also comes from the server; its row 1 is "Interview".
        activity.findViewById(R.id.layoutPurpose).performClick();
        pick("Visit Purpose", 1);
        assertEquals("Interview", text(R.id.txtVisitorPurpose));
    }

    @Test
    public void newVisitIsRecordedForThePickedHostWithTheUploadedPhotoAndCard() throws Exception {
        activity = Robolectric.setupActivity(GuestDetailActivity.class);
        type(R.id.edtVisitorName, "Nina Paul");
        type(R.id.edtVisitorMobile, "8000000005");
        // The prefix "Ash" is replaced by the full host name when row 0 is picked; the card prefix
        // "101" below becomes "1011" the same way.
        type(R.id.edtName, "Ash");
        pick("Employee Detail", 0);
        assertEquals("Asha Rao", text(R.id.edtName));
        type(R.id.edtVisitorIssuedId, "101");
        pick("Visitor Id", 0);
        assertEquals("1011", text(R.id.edtVisitorIssuedId));
        ((RadioButton) activity.findViewById(R.id.rdOther)).setChecked(true);
        type(R.id.edtOtherPurpose, "Site & survey");
        type(R.id.edtAddresss, "4 Lake Rd & Co, #2");

        // The path is relative, so the test depends on running from the project root, where stubs/
        // lives.
        byte[] photo = Files.readAllBytes(Paths.get("stubs", "uploads", "banner1.png"));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // When the activity opens this URI through its content resolver, it receives the PNG
        // bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        ImageView preview = activity.findViewById(R.id.imgVisitorPhoto);
        // The placeholder is kept so the test can check that the preview changed after the upload.
        Drawable placeholder = preview.getDrawable();
        shadowOf(activity).receiveResult(photoFrom(1), Activity.RESULT_OK, new Intent().setData(uri));
        // The progress bar going back to GONE marks the end of the upload request.
        StubServer.waitFor(() -> activity.findViewById(R.id.material_progress_bar).getVisibility() == View.GONE);
        assertNotSame(placeholder, preview.getDrawable());

        // The return value is ignored because a valid form shows the welcome dialog instead of a
        // toast.
        submit();
        confirmWelcome();
        JSONObject visit = todaysVisit("8000000005");
        // "11" is the stub's user id for the host picked from row 0.
        assertEquals("11", visit.getString("user_id"));
        assertEquals("1011", visit.getString("visitor_card_no"));
        assertEquals("Site & survey", visit.getString("visit_purpose"));
        assertEquals("4 Lake Rd & Co, #2", visit.getString("address"));
        // The stored image name must resolve under UniqueImagePath to a non-empty file, which
        // proves the upload was saved.
        try (InputStream in = new URL(Url_Details.UniqueImagePath + visit.getString("image")).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void photoThatFailsIsReportedAndTheFormStillAsksForOne() throws Exception {
        activity = Robolectric.setupActivity(GuestDetailActivity.class);
        type(R.id.edtVisitorName, "Nina Paul");
        type(R.id.edtVisitorMobile, "8000000006");
        type(R.id.edtName, "Asha Rao");
        ((RadioButton) activity.findViewById(R.id.rdMetting)).setChecked(true);

        // A gallery result with no data URI produces the generic error toast, and no upload takes
        // place.
        shadowOf(activity).receiveResult(photoFrom(1), Activity.RESULT_OK, null);
        assertEquals("OOPS There is some Problem! Please try again", ShadowToast.getTextOfLatestToast());

        // The camera app returns without writing the photo: the server refuses the empty upload.
        ActivityInfo camera = new ActivityInfo();
        camera.packageName = "camera.app";
        camera.name = "camera.app.Capture";
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = camera;
        // Registering a handler for the capture intent lets photoFrom(0) find a started activity;
        // without it, no camera intent would be recorded.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        shadowOf(activity).receiveResult(photoFrom(0), Activity.RESULT_OK, null);
        StubServer.waitFor(() -> activity.findViewById(R.id.material_progress_bar).getVisibility() == View.GONE);
        assertEquals("No image in upload", ShadowToast.getTextOfLatestToast());
        // After both failures the form still has no photo.
        assertEquals("Please Capture Photo", submit());
    }

    @Test
    public void notificationProgressClosesWithTheForm() throws Exception {
        // Replaces the office id that officeOne saved, for this test only.
        SharedPrefrencesHelper.saveOFFICEID(RuntimeEnvironment.getApplication(), "2");
        Dialog last = lastVisit("8000000003", "Lee Wong");
        ((EditText) last.findViewById(R.id.txtLastVisitorCount)).setText("2002");
        last.findViewById(R.id.layoutSubmitInfo).performClick();
        confirmWelcome();
        // Once the welcome dialog is confirmed, the latest dialog is the progress shown during the
        // notification; destroying the activity must close it.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void repeatVisitShowsTheLastVisitAndRecordsItWithTheNewCard() throws Exception {
        Dialog last = lastVisit("8000000001", "Meena Shah");
        assertEquals("Meena Shah", ((TextView) last.findViewById(R.id.txtLastVisitVisitorName)).getText().toString());
        assertEquals("Asha Rao", ((TextView) last.findViewById(R.id.txtLastVisitHostName)).getText().toString());
        EditText card = last.findViewById(R.id.txtLastVisitorCount);
        // The card field is pre-filled from the visitor's last visit.
        assertEquals("1001", card.getText().toString());

        // "100" is a prefix for the card search; row 1 of the "Guest Id" popup changes it to
        // "1002".
        card.setText("100");
        pick("Guest Id", 1);
        assertEquals("1002", card.getText().toString());
        last.findViewById(R.id.layoutSubmitInfo).performClick();
        confirmWelcome();
        hostNotified();
        JSONObject visit = todaysVisit("8000000001");
        assertEquals("1002", visit.getString("visitor_card_no"));
        assertEquals("11", visit.getString("user_id"));
    }

    @Test
    public void cancelClosesTheLastVisitDialogAfterACardPick() throws Exception {
        Dialog last = lastVisit("8000000001", "Meena Shah");
        ((EditText) last.findViewById(R.id.txtLastVisitorCount)).setText("100");
        pick("Guest Id", 1);
        // Cancel must still close the last-visit dialog after the card popup has been used and
        // closed.
        last.findViewById(R.id.layoutCancelInfo).performClick();
        assertFalse(last.isShowing());
    }

    @Test
    public void hostPickedInTheLastVisitDialogIsRecordedAndNotified() throws Exception {
        Dialog last = lastVisit("8000000002", "Karan Das");
        EditText host = last.findViewById(R.id.txtLastVisitHostName);
        // The host field starts with the host from the last visit; the test types over it to
        // search for a different one.
        assertEquals("Ravi Kumar", host.getText().toString());
        ((EditText) last.findViewById(R.id.txtLastVisitorCount)).setText("1003");
        host.setText("Ash");
        pick("Employee Detail", 0);
        assertEquals("Asha Rao", host.getText().toString());
        last.findViewById(R.id.layoutSubmitInfo).performClick();
        confirmWelcome();
        hostNotified();
        // The recorded user id is the newly picked host's (the same "11" as in the new-visit
        // test), not the host from the last visit.
        assertEquals("11", todaysVisit("8000000002").getString("user_id"));
    }
}
