/*
 * Drives a visitor check-in form. Visitor details saved earlier through SharedPrefrencesHelper
 * prefill the fields. The host and the card number are found by typing three characters, a radio
 * group gives the purpose, and a camera or gallery photo is uploaded at once, leaving the server's
 * file name in message1. Submit queues a GET request built from the form and from fields that
 * popup callbacks set, such as empId; tapping the confirmation queues a pass request and returns
 * to HomeActivity. A second path fetches the last visit by mobile, resubmits it from an editable
 * dialog and then notifies the host. All popups share one dialog field.
 */
package vms.com.iiieyeevms.ui.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.adapter.LastVisitSearchIssuesId;
import vms.com.iiieyeevms.adapter.SearchEmployeeAdapter;
import vms.com.iiieyeevms.adapter.SearchVisitorid;
import vms.com.iiieyeevms.adapter.VisitPurposeAdapter;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.interfaces.EmployeeListClickListener;
import vms.com.iiieyeevms.interfaces.PurposeListClickListener;
import vms.com.iiieyeevms.interfaces.VisitorIdClickListener;
import vms.com.iiieyeevms.interfaces.VisitorIdClickListenerLastVisit;
import vms.com.iiieyeevms.model.SearchEmployeeModel;
import vms.com.iiieyeevms.model.VisitPurposeModel;
import vms.com.iiieyeevms.model.VisitorIdModel;
import vms.com.iiieyeevms.multipart.MultipartRequest;
import vms.com.iiieyeevms.utils.AppVolleyController;
import vms.com.iiieyeevms.utils.Utility;

/**
 * The activity is its own listener for all four pick interfaces. The popup adapters call back into
 * the methods at the end of the class, which copy the picked row into fields and views that the
 * submit methods read later.
 */
public class GuestDetailActivity extends AppCompatActivity implements View.OnClickListener, EmployeeListClickListener,
        PurposeListClickListener, VisitorIdClickListener, VisitorIdClickListenerLastVisit {
    /**
     * The activity itself, used as the Context for dialogs, toasts, adapters, Picasso and the
     * preference reads.
     */
    private Context mContext = GuestDetailActivity.this;
    private LinearLayout mLayoutSubmitVisitorInfo, mLayoutVisitorLastVisitInfo;
    private TextView mTxtLastVisitInfo, mTxtSubmit, mTxtTitle, mTxtVisitorPurpose;
    private LinearLayout mLayoutOther, mLayoutHostName, mLayoutPurpose, mLayoutHostMobile;
    /**
     * Made visible when a photo upload starts. It is hidden when the upload fails, the reply
     * cannot be parsed, or the preview has been handed to the image loader.
     */
    public MaterialProgressBar material_progress_bar;
    /**
     * Tapping it opens the Add Photo chooser. After a successful upload it shows the preview
     * fetched from upload_image_path.
     */
    private ImageView mImgVisitorPhoto;
    ImageView mImgBack;
    private Bitmap thumbnail1;
    /**
     * Holds the text of the last Add Photo choice. The gallery choice is stored as "Choose from
     * Library", not as the label shown in the list.
     */
    private String userChoosenTask;
    /**
     * The request codes of the plain capture intent and the gallery chooser, and case labels in
     * onActivityResult.
     */
    private final int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Full preview URL of the uploaded photo: Url_Details.UniqueImagePath followed by message1. It
     * stays null until an upload succeeds.
     */
    public String upload_image_path = null;
    /**
     * Server file name of the last successful upload, sent as visitor_image. While it is empty,
     * submit stops with "Please Capture Photo". A later failed upload leaves the earlier name in
     * place, so the earlier photo still counts.
     */
    public String message1 = "";
    /**
     * JPEG bytes of the gallery image. GalleryimageUpload writes these bytes to its cache file, so
     * they must be set before that method runs.
     */
    byte[] imageBytes;
    private String encodedImageonCapture;
    private String encodedImageonGallery;
    /**
     * Each request that shows a progress dialog stores a new one here. Its callbacks dismiss
     * whatever this field holds when they run, not necessarily the dialog they opened.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * hostName starts as the three typed characters and is replaced by the full name when a row is
     * picked from the employee popup.
     */
    private String hostId, hostName;
    /**
     * Employee search results for the popup. Each search clears the list when it is queued.
     * employeeListClickListner scans the list to find the picked row's mobile.
     */
    private ArrayList<SearchEmployeeModel> arrayList = new ArrayList<SearchEmployeeModel>();
    /**
     * Purpose rows from hitGetPurpose, shown by hitGetPurposeDataPopUp. The list is cleared before
     * each fetch, so repeated taps do not duplicate rows.
     */
    private ArrayList<VisitPurposeModel> visitArrayList = new ArrayList<VisitPurposeModel>();
    /**
     * Card numbers for the main card field. visitorIdModelList1 holds the same kind of rows for
     * the card box in the last-visit dialog, so the two searches do not overwrite each other's
     * popup data.
     */
    private ArrayList<VisitorIdModel> visitorIdModelList = new ArrayList<VisitorIdModel>();
    private ArrayList<VisitorIdModel> visitorIdModelList1 = new ArrayList<VisitorIdModel>();
    /**
     * The activity stored under each listener interface and handed to the matching adapter.
     */
    private EmployeeListClickListener employeeListClickListener = this;
    private PurposeListClickListener purposeListClickListener = this;
    private VisitorIdClickListener visitorIdClickListener = this;
    VisitorIdClickListenerLastVisit visitorIdClickListenerLastVisit = this;
    /**
     * purpose is read from preferences. dept ends up holding the last row's department from a name
     * search. purposee is the text typed in the other-purpose field, sent instead of the radio
     * text when "Other" is checked.
     */
    private String purpose, dept, purposee;
    /**
     * meetingPersonNameMobile mirrors the trimmed text of whichever host field changed last.
     * meetingPersonMobile is the mobile that hitValidateMobile notifies.
     */
    private String hostMobile, meetingPersonNameMobile, meetingPersonMobile;
    private RadioButton mRdMetting, mRdInterview, mRdNewEmp, mRdVisit, mRdOther, mRdVendor;
    private LinearLayout mLayoutHost;
    private RadioGroup mRadioGroup;
    /**
     * The checked purpose radio button. It is null until the user checks one, and submit refuses
     * with "Please Select Your Purpose" while it is null.
     */
    private RadioButton rb;
    private String hostNameMobile;
    /**
     * Text of the checked radio button. The value "Other", compared without case, reveals
     * mLayoutOther and makes the typed purpose required.
     */
    private String purposeName = "", purposeId;
    /**
     * purposeId and PurposeName (capital P, a different field from purposeName) are set by the
     * purpose popup pick. Submit takes its purpose from the radio group instead.
     */
    private String PurposeName;
    private String imageFileName;
    private String mCurrentPhotoPath;
    /**
     * Absolute path of the file the camera writes into. It is set by createImageFile before
     * capture and uploaded by onCaptureImageResult afterwards.
     */
    private String imageFilePath = "";
    /**
     * Request code for the camera capture that writes into imageFilePath. It is handled after the
     * switch in onActivityResult.
     */
    public static final int REQUEST_IMAGE = 100;
    /**
     * Request code for the storage permission asked for in onCreate.
     */
    public static final int REQUEST_PERMISSION = 200;
    /**
     * The popup opened most recently. Each popup method overwrites this field, and the pick
     * callbacks dismiss whatever it holds.
     */
    private Dialog dialog = null;
    /**
     * File path returned by CameraActivity under the extra "result".
     */
    private String selectedFilePath;
    private TextView mTxtCardNumber, mTxtName, mTxtMobile, mTxtVisitorType;
    private LinearLayout mLayoutCardNumber, mLayoutCaptureDetailVisitorPhoto;
    /**
     * mEdtName is the host field; it accepts a name or a mobile, and its watcher decides which
     * search to run.
     */
    private EditText mEdtHostMobile, mEdtHostName, mEdtName, mEdtVisitorMobileNumber, mEdtVisitorName;
    private EditText mEdtTotalVisitor, mEdtAddress, mEdtAddresss;
    private EditText mEdtVisitorIssuedId, mEdtOtherPurpose, mEdtTotalVisitorr;
    /**
     * Editable host and card boxes inside the last-visit dialog. They stay null until
     * hitDialogLastVisitInfo first runs, and they keep pointing at that dialog's views after it
     * closes.
     */
    private EditText mTxtHostName, mTxtLastVisitorCount;
    /**
     * Set by either card pick. vdName is the picked card number that is written into the matching
     * field.
     */
    private String vdId, vdName, issuedId, issuedIdd;
    /**
     * Filled from the last-visit reply. If the reply has several rows, each key keeps the value of
     * the last row that contains it. A key missing from the reply leaves the value from any
     * earlier lookup.
     */
    private String lastVisitId, lastVisitName, lastVisitMobile, lastVisitPurpose, lastAddress,
            lastVisitPersonMobileNumber, empEmail, visitorType, visitorTypee, meetingPerson, lastVisitImage, cardIssuedId, lastVisitMeetingPersonName, lastVisitTotalVisitor;
    /**
     * Office id from preferences. It is added to every search, submit and notification query.
     */
    private String VisitorMeetingPersonName, officeId;
    private String visitorId, visitorName, visitorMobile, visitorAddress;
    /**
     * Id of the employee picked in the popup, sent as user_id by hitSubmitInformation.
     */
    private String empId;

    /**
     * Inflates the form and wires it through findIds. Write-storage permission is requested on
     * every create while it is not granted; the answer arrives in onRequestPermissionsResult under
     * REQUEST_PERMISSION.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_detail);

        //get all ids
        findIds();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION);
        }
    }

    /**
     * Besides binding views, this sets labels and fonts, reads the saved visitor from preferences,
     * prefills the visitor fields, and attaches the click listeners and the two search watchers.
     * It must run before any handler, because they all use these fields.
     */
    private void findIds() {
        mEdtName = (EditText) findViewById(R.id.edtName);
        mEdtVisitorMobileNumber = (EditText) findViewById(R.id.edtVisitorMobile);
        mEdtVisitorName = (EditText) findViewById(R.id.edtVisitorName);
        mEdtTotalVisitor = (EditText) findViewById(R.id.edtTotlaVisitor);
        mEdtAddress = (EditText) findViewById(R.id.edtAddress);
        mTxtVisitorPurpose = (TextView) findViewById(R.id.txtVisitorPurpose);
        material_progress_bar = (MaterialProgressBar) findViewById(R.id.material_progress_bar);
        mLayoutSubmitVisitorInfo = (LinearLayout) findViewById(R.id.layoutSubmitVisitorInfo);
        mLayoutVisitorLastVisitInfo = (LinearLayout) findViewById(R.id.layoutVisitorLastVisitInfo);
        mImgVisitorPhoto = (ImageView) findViewById(R.id.imgVisitorPhoto);
        mLayoutPurpose = (LinearLayout) findViewById(R.id.layoutPurpose);
        mLayoutHostMobile = (LinearLayout) findViewById(R.id.layoutHostMobile);
        mLayoutHostName = (LinearLayout) findViewById(R.id.layoutHostName);
        mEdtHostMobile = (EditText) findViewById(R.id.edtHostMobile);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mEdtVisitorIssuedId = (EditText) findViewById(R.id.edtVisitorIssuedId);
        mRdMetting = (RadioButton) findViewById(R.id.rdMetting);
        mRdInterview = (RadioButton) findViewById(R.id.rdInterview);
        mRdOther = (RadioButton) findViewById(R.id.rdOther);
        mLayoutHost = (LinearLayout) findViewById(R.id.layoutHost);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mTxtTitle = (TextView) findViewById(R.id.txtTitle);
        mTxtSubmit = (TextView) findViewById(R.id.txtSubmit);
        mTxtLastVisitInfo = (TextView) findViewById(R.id.txtLastVisitInfo);
        mEdtOtherPurpose = (EditText) findViewById(R.id.edtOtherPurpose);
        mEdtTotalVisitorr = (EditText) findViewById(R.id.edtTotalVisitor);
        mEdtAddresss = (EditText) findViewById(R.id.edtAddresss);
        mLayoutOther = (LinearLayout) findViewById(R.id.layoutOther);
        mRdVendor = (RadioButton) findViewById(R.id.rdVendor);
        mTxtName = (TextView) findViewById(R.id.txtName);
        mTxtMobile = (TextView) findViewById(R.id.txtMobile);
        mTxtCardNumber = (TextView) findViewById(R.id.txtCardNumber);
        mLayoutCardNumber = (LinearLayout) findViewById(R.id.layoutCardNumber);
        mRdNewEmp = (RadioButton) findViewById(R.id.rdNewEmp);
        mRdVisit = (RadioButton) findViewById(R.id.rdVisit);

        //set fonts
        mTxtName.setText("Visitor Name*");
        mTxtMobile.setText("Visitor Mobile*");
        mTxtCardNumber.setText("Card No. Issues*");

        mTxtTitle.setText("Visitor Detail");
        // The font is loaded from the app's assets on each call; hitDialogLastVisitInfo loads it
        // again for its own buttons.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTxtTitle.setTypeface(myTypeface);
        mTxtSubmit.setTypeface(myTypeface);
        mTxtLastVisitInfo.setTypeface(myTypeface);

        //get visitor id
        visitorId = SharedPrefrencesHelper.getVISITORID(mContext);
        // Values saved by an earlier screen. The prefill checks below treat the text "null" and
        // the empty string as no value.
        visitorName = SharedPrefrencesHelper.getVISITORNAME(mContext);
        visitorMobile = SharedPrefrencesHelper.getVISITORMOBILE(mContext);
        visitorAddress = SharedPrefrencesHelper.getVISITORADDRESS(mContext);
        VisitorMeetingPersonName = SharedPrefrencesHelper.getVISITORMEETINGPERSONNAME(mContext);
        purpose = SharedPrefrencesHelper.getPURPOSE(mContext);
        officeId = SharedPrefrencesHelper.getOFFICEID(mContext);


        // Tracks the checked purpose in rb and purposeName and toggles the other-purpose row. For
        // example, checking a button labelled "Other" shows mLayoutOther, and checking any other
        // button hides it again.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SuppressLint("ResourceType")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rb = (RadioButton) group.findViewById(checkedId);
                purposeName = rb.getText().toString().trim();
                if (null != rb && checkedId > -1) {
                    if (purposeName.equalsIgnoreCase("Other")) {
                        mLayoutOther.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutOther.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Prefills the visitor mobile, so the last-visit lookup can run without typing when a
        // mobile was saved.
        if (!visitorMobile.equalsIgnoreCase(null) && !visitorMobile.equalsIgnoreCase("null")
                && !visitorMobile.equalsIgnoreCase("")) {
            mEdtVisitorMobileNumber.setText(visitorMobile);
        } else {
            mEdtVisitorMobileNumber.setText("");
        }
        if (!visitorName.equalsIgnoreCase(null) && !visitorName.equalsIgnoreCase("null")
                && !visitorName.equalsIgnoreCase("")) {
            mEdtVisitorName.setText(visitorName);
        } else {
            mEdtVisitorName.setText("");
        }

        if (!visitorAddress.equalsIgnoreCase(null) && !visitorAddress.equalsIgnoreCase("null")
                && !visitorAddress.equalsIgnoreCase("")) {
            mEdtAddress.setText(visitorAddress);
        } else {
            mEdtAddress.setText("");
        }

        mLayoutSubmitVisitorInfo.setOnClickListener(this);
        mLayoutVisitorLastVisitInfo.setOnClickListener(this);
        mLayoutPurpose.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mImgVisitorPhoto.setOnClickListener(this);
        // Searches start only when the trimmed text is exactly three characters long. Typing a
        // fourth character does not search again, but deleting back to three does.
        mEdtName.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                meetingPersonNameMobile = mEdtName.getText().toString().trim();
                // "987" matches the all-digits pattern and runs a mobile search. "Ram" or "98a"
                // does not match and runs a name search instead.
                if (meetingPersonNameMobile.length() == 3) {
                    String regexStr = "^[0-9]*$";
                    if (meetingPersonNameMobile.matches(regexStr)) {
                        hostMobile = meetingPersonNameMobile;
                        hitSearchEmployeeByMobile(hostMobile);
                    } else {
                        hostName = meetingPersonNameMobile;
                        // Carries over the mobile of the host picked before. Before any pick this
                        // is still null.
                        hostMobile = meetingPersonMobile;
                        hitSearchEmployeeByName(hostName);
                    }
                }
                // Clearing the field hides the host mobile row. The host name row is left as it
                // was.
                if (meetingPersonNameMobile.length() == 0) {
                    mLayoutHostMobile.setVisibility(View.GONE);
                }
            }
        });
        // The card number field searches free cards by the same three-character rule.
        mEdtVisitorIssuedId.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // "A12" starts a card search. "A1" and "A123" do not.
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 3) {
                    hitSearchIssuedId(s.toString().trim());
                }
            }
        });
    }

    /**
     * Fetches the office's visit purposes and opens them in a popup. The progress dialog is not
     * cancelable, and it is dismissed on success, on a non-200 code, on a parse error and on a
     * network error.
     */
    private void hitGetPurpose() {
        if (visitArrayList.size() != 0) {
            visitArrayList.clear();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = Url_Details.PURPOSE;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        // Only spaces are escaped here; the office id is otherwise placed in the query as it is.
        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Every reply in this class is read as
                            // {"response":{"code":...,"message":...}}. A missing key throws
                            // JSONException, which the catch below turns into a dismissal.
                            JSONObject json_object = response.getJSONObject("response");

                            int code = json_object.getInt("code");
                            if (code == 200) {
                                //get array
                                JSONObject jsonObject = json_object.getJSONObject("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject detailObject = jsonArray.getJSONObject(i);
                                    VisitPurposeModel model = new VisitPurposeModel();
                                    if (detailObject.has("id")) {
                                        String id = detailObject.getString("id");
                                        model.setId(id);
                                    }
                                    if (detailObject.has("visit_purpose")) {
                                        String name = detailObject.getString("visit_purpose");
                                        model.setVisitPurpose(name);
                                    }
                                    visitArrayList.add(model);
                                }
                                hitGetPurposeDataPopUp();
                            } else {
                                mProgressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "Purpose");
    }

    /**
     * Name search used by both host fields. It shows no progress dialog, and a network error is
     * silently ignored, so the user simply sees no popup.
     */
    private void hitSearchEmployeeByName(String hostName) {
        if (arrayList.size() != 0) {
            arrayList.clear();
        }
        String url = Url_Details.SEARCHEMPLOYEE;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        url = url + "&tag=name";
        // The typed text goes into search_term with only spaces escaped.
        url = url + "&search_term=" + hostName;
        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");
                            if (code == 200) {
                                //get array
                                JSONObject jsonObject = json_object.getJSONObject("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject detailObject = jsonArray.getJSONObject(i);
                                    SearchEmployeeModel model = new SearchEmployeeModel();
                                    if (detailObject.has("user_id")) {
                                        // After the loop, hostId and dept hold the last row's
                                        // values, not the row the user later picks. Each row keeps
                                        // its own mobile; a pick sets empId and meetingPersonMobile
                                        // from the picked row.
                                        hostId = detailObject.getString("user_id");
                                        model.setId(hostId);
                                    }
                                    if (detailObject.has("name")) {
                                        String name = detailObject.getString("name");
                                        model.setSearchValue(name);
                                    }
                                    if (detailObject.has("mobile")) {
                                        model.setHostMobile(detailObject.getString("mobile"));
                                    }
                                    if (detailObject.has("dept")) {
                                        dept = detailObject.getString("dept");
                                        model.setDept(dept);
                                    }

                                    arrayList.add(model);
                                }

                                // An empty result on a 200 code opens no popup and leaves the host
                                // rows as they were.
                                if (arrayList.size() != 0) {
                                    hitSearchDataPopUp();
                                    mLayoutHostMobile.setVisibility(View.GONE);
                                    mLayoutHostName.setVisibility(View.GONE);
                                }
                            } else {
                                // On a non-200 code both branches hide the host mobile and host
                                // name rows.
                                if (meetingPersonNameMobile.length() == 0) {
                                    mLayoutHostMobile.setVisibility(View.GONE);
                                    mLayoutHostName.setVisibility(View.GONE);
                                } else {
                                    mLayoutHostMobile.setVisibility(View.GONE);
                                    mLayoutHostName.setVisibility(View.GONE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SearchEmployee");
    }

    /**
     * Mobile search used by both host fields. Unlike the name search, its progress dialog can be
     * cancelled by the user, and its rows use the keys "id" and "value".
     */
    private void hitSearchEmployeeByMobile(String hostMobile) {
        if (arrayList.size() != 0) {
            arrayList.clear();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.show();
        String url = Url_Details.SEARCHEMPLOYEE;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        url = url + "&tag=mobile";
        url = url + "&search_term=" + hostMobile;
        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");
                            if (code == 200) {
                                //get array
                                JSONObject jsonObject = json_object.getJSONObject("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject detailObject = jsonArray.getJSONObject(i);
                                    SearchEmployeeModel model = new SearchEmployeeModel();
                                    if (detailObject.has("id")) {
                                        String id = detailObject.getString("id");
                                        model.setId(id);
                                    }
                                    if (detailObject.has("value")) {
                                        String mobile = detailObject.getString("value");
                                        model.setSearchValue(mobile);
                                        // The matched mobile is both the shown text and the row's
                                        // host mobile, so picking a row sets meetingPersonMobile
                                        // to that number.
                                        model.setHostMobile(mobile);
                                    }

                                    arrayList.add(model);
                                }
                                if (arrayList.size() != 0) {
                                    hitSearchDataPopUp();
                                    mLayoutHostName.setVisibility(View.GONE);
                                }
                            } else {
                                // When the mobile search fails and the field still has text, the
                                // host name row is revealed; an empty field keeps both rows
                                // hidden.
                                if (meetingPersonNameMobile.length() == 0) {
                                    mLayoutHostName.setVisibility(View.GONE);
                                    mLayoutHostMobile.setVisibility(View.GONE);
                                } else {
                                    mLayoutHostName.setVisibility(View.VISIBLE);
                                    mLayoutHostMobile.setVisibility(View.GONE);
                                }
                                String message = json_object.getString("message");
                                mProgressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SearchMobile");
    }

    /**
     * Free-card search for the main card field. The reply's detail is read as a plain array of
     * strings, each becoming a VisitorIdModel with only a name set. A non-200 code shows "No Card
     * Id Available".
     */
    private void hitSearchIssuedId(String searchTerm) {
        if (visitorIdModelList.size() != 0) {
            visitorIdModelList.clear();
        }
        String url = Url_Details.SEARCHIDCARD;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        url = url + "&search_term=" + searchTerm;
        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");
                            if (code == 200) {
                                //get array
                                JSONObject jsonObject = json_object.getJSONObject("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    VisitorIdModel model = new VisitorIdModel();
                                    // A non-string element fails this cast. The catch below only
                                    // logs it, and no popup opens.
                                    String name = (String) jsonArray.get(i);
                                    model.setName(name);
                                    visitorIdModelList.add(model);
                                }
                                if (visitorIdModelList.size() != 0) {
                                    hitVisitorIDPopUp();
                                }
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        mContext);

                                // set dialog message
                                alertDialogBuilder.setMessage("No Card Id Available");
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SearchEmployee");
    }

    /**
     * Same card search for the card box of the last-visit dialog. It fills its own list and opens
     * the popup whose picks go to visitorIdClickLastVisitListener.
     */
    private void hitSearchIssuedId1(String searchTerm) {
        if (visitorIdModelList1.size() != 0) {
            visitorIdModelList1.clear();
        }
        String url = Url_Details.SEARCHIDCARD;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        url = url + "&search_term=" + searchTerm;
        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");
                            if (code == 200) {
                                //get array
                                JSONObject jsonObject = json_object.getJSONObject("message");
                                JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    VisitorIdModel model = new VisitorIdModel();
                                    String name = (String) jsonArray.get(i);
                                    model.setName(name);
                                    visitorIdModelList1.add(model);
                                }
                                if (visitorIdModelList1.size() != 0) {
                                    hitVisitorIDPopUp1();
                                }
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                        mContext);

                                // set dialog message
                                alertDialogBuilder.setMessage("No Card Id Available");
                                alertDialogBuilder.setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                // create alert dialog
                                AlertDialog alertDialog = alertDialogBuilder.create();

                                // show it
                                alertDialog.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This path shows no progress dialog of its own, so the dismissal reaches whatever
                // dialog mProgressDialog holds at that moment.
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SearchEmployee");
    }

    //<=======================employeePopUp=================>
    private void hitSearchDataPopUp() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);
        final RecyclerView mRvEmployeeList = (RecyclerView) dialog.findViewById(R.id.rvEmployeeList);
        final TextView mTxtTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final ImageView img = (ImageView) dialog.findViewById(R.id.img);
        // The adapter reports picks to employeeListClickListner, which dismisses this dialog
        // through the shared field.
        SearchEmployeeAdapter adapter = new SearchEmployeeAdapter(mContext, arrayList, employeeListClickListener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvEmployeeList.setLayoutManager(mLayoutManager);
        mRvEmployeeList.setItemAnimator(new DefaultItemAnimator());
        mRvEmployeeList.setAdapter(adapter);
        img.setVisibility(View.GONE);
        mTxtTitle.setText("Employee Detail");

        dialog.show();
    }

    //<==============visitorIdPopUp===================>
    private void hitVisitorIDPopUp() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);
        final RecyclerView mRvEmployeeList = (RecyclerView) dialog.findViewById(R.id.rvEmployeeList);
        final TextView mTxtTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final ImageView img = (ImageView) dialog.findViewById(R.id.img);
        // The dialog itself is passed to the adapter; visitorIdClickListener does not dismiss it.
        SearchVisitorid adapter = new SearchVisitorid(mContext, visitorIdModelList, visitorIdClickListener, dialog);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvEmployeeList.setLayoutManager(mLayoutManager);
        mRvEmployeeList.setItemAnimator(new DefaultItemAnimator());
        mRvEmployeeList.setAdapter(adapter);
        img.setVisibility(View.GONE);
        mTxtTitle.setText("Visitor Id");

        dialog.show();
    }

    //<==============visitorIdPopUp===================>
    private void hitVisitorIDPopUp1() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);
        final RecyclerView mRvEmployeeList = (RecyclerView) dialog.findViewById(R.id.rvEmployeeList);
        final TextView mTxtTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final ImageView img = (ImageView) dialog.findViewById(R.id.img);
        // The adapter reports picks to visitorIdClickLastVisitListener with this dialog passed
        // along, as in hitVisitorIDPopUp.
        LastVisitSearchIssuesId adapter = new LastVisitSearchIssuesId(mContext, visitorIdModelList1, visitorIdClickListenerLastVisit, dialog);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvEmployeeList.setLayoutManager(mLayoutManager);
        mRvEmployeeList.setItemAnimator(new DefaultItemAnimator());
        mRvEmployeeList.setAdapter(adapter);
        img.setVisibility(View.GONE);
        mTxtTitle.setText("Guest Id");

        dialog.show();
    }


    //<============purposePopUp=================>
    private void hitGetPurposeDataPopUp() {
        dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_employee_search);
        final RecyclerView mRvEmployeeList = (RecyclerView) dialog.findViewById(R.id.rvEmployeeList);
        final TextView mTxtTitle = (TextView) dialog.findViewById(R.id.tv_title);
        final ImageView img = (ImageView) dialog.findViewById(R.id.img);
        // The adapter reports picks to purposeListClickListener, which dismisses the shared dialog
        // field.
        VisitPurposeAdapter adapter = new VisitPurposeAdapter(mContext, visitArrayList, purposeListClickListener);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRvEmployeeList.setLayoutManager(mLayoutManager);
        mRvEmployeeList.setItemAnimator(new DefaultItemAnimator());
        mRvEmployeeList.setAdapter(adapter);
        img.setVisibility(View.GONE);
        mTxtTitle.setText("Visit Purpose");

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;

            case R.id.imgVisitorPhoto:
                final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                        "Cancel"};
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setTitle("Add Photo");
                // The list cannot be dismissed by tapping outside or pressing back; only a choice
                // closes it.
                build.setCancelable(false);
                build.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // The permission check runs on every choice. When it returns false,
                        // neither the camera nor the gallery is launched from this tap.
                        boolean result = Utility.checkPermission(mContext);
                        if (items[which].equals("Take Photo")) {
                            userChoosenTask = "Take Photo";
                            if (result)
                                openCameraIntent();
                        } else if (items[which].equals("Choose from Gallery")) {
                            userChoosenTask = "Choose from Library";
                            if (result)
                                galleryIntent();

                        } else if (items[which].equals("Cancel")) {
                            userChoosenTask = "Cancel";
                            dialog.dismiss();
                        }
                    }
                });
                AlertDialog alert = build.create();
                alert.show();
                break;

            case R.id.layoutPurpose:
                hitGetPurpose();
                break;

            case R.id.layoutSubmitVisitorInfo:
                // The validation runs in order, and the first failure shows a toast and stops. The
                // total visitor count and the card number are not checked, so they may be sent
                // empty.
                hostNameMobile = mEdtName.getText().toString().trim();
                String mobNumber = mEdtVisitorMobileNumber.getText().toString().trim();
                String visitorName = mEdtVisitorName.getText().toString().trim();
                String totalVisitor = mEdtTotalVisitorr.getText().toString().trim();
                String address = mEdtAddresss.getText().toString().trim();
                String issuedId = mEdtVisitorIssuedId.getText().toString().trim();
                purposee = mEdtOtherPurpose.getText().toString().trim();

                if (visitorName.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Name", Toast.LENGTH_LONG).show();
                } else if (mobNumber.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Your Mobile Number", Toast.LENGTH_LONG).show();
                } else if (hostNameMobile.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Meeting Person Name", Toast.LENGTH_LONG).show();
                } else if (rb == null) {
                    Toast.makeText(mContext, "Please Select Your Purpose", Toast.LENGTH_LONG).show();
                } else if (purposeName.equalsIgnoreCase("other") && purposee.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Other Purpose", Toast.LENGTH_LONG).show();
                } else if (message1.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Capture Photo", Toast.LENGTH_LONG).show();
                } else {
                    // Besides these arguments, the request is built from the fields empId,
                    // visitorId, hostNameMobile and message1. "Other" sends the typed purpose.
                    hitSubmitInformation(hostName, mobNumber, visitorName,
                            purposeName.equalsIgnoreCase("other") ? purposee : purposeName, totalVisitor, address, hostMobile, issuedId);
                }
                break;

            case R.id.layoutVisitorLastVisitInfo:
                // The last visit is looked up by the mobile currently in the visitor field;
                // nothing checks that it is non-empty.
                String mobile = mEdtVisitorMobileNumber.getText().toString().trim();

                // This local dialog shadows the mProgressDialog field, so this request's callbacks
                // dismiss their own dialog even if another request replaces the field.
                final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
                mProgressDialog.setMessage("Please Wait......");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                String url = Url_Details.LASTVISITINFO;
                JsonObjectRequest json_object_request;

                url = url + "?mobile=" + mobile;
                url = url + "&office_id=" + officeId;
                String BASE_URL_PURPOSE = url.replace(" ", "%20");

                json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    JSONObject json_object = response.getJSONObject("response");
                                    int code = json_object.getInt("code");
                                    if (code == 200) {
                                        //get array
                                        JSONObject jsonObject = json_object.getJSONObject("message");
                                        JSONArray jsonArray = jsonObject.getJSONArray("detail");
                                        // Each row overwrites the last-visit fields, so a
                                        // multi-row reply ends with the last row's values.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject detailObject = jsonArray.getJSONObject(i);
                                            if (detailObject.has("id")) {
                                                lastVisitId = detailObject.getString("id");
                                            }
                                            if (detailObject.has("visitor_name")) {
                                                lastVisitName = detailObject.getString("visitor_name");
                                            }
                                            if (detailObject.has("visitor_mobile")) {
                                                lastVisitMobile = detailObject.getString("visitor_mobile");
                                            }
                                            if (detailObject.has("visit_purpose")) {
                                                lastVisitPurpose = detailObject.getString("visit_purpose");
                                            }
                                            if (detailObject.has("address")) {
                                                lastAddress = detailObject.getString("address");
                                            }
                                            if (detailObject.has("visit_type")) {
                                                visitorTypee = detailObject.getString("visit_type");
                                            }
                                            if (detailObject.has("meeting_person")) {
                                                meetingPerson = detailObject.getString("meeting_person");
                                            }
                                            if (detailObject.has("visitor_count")) {
                                                lastVisitTotalVisitor = detailObject.getString("visitor_count");
                                            }
                                            if (detailObject.has("emp_name")) {
                                                lastVisitMeetingPersonName = detailObject.getString("emp_name");
                                            }
                                            if (detailObject.has("emp_mobile")) {
                                                lastVisitPersonMobileNumber = detailObject.getString("emp_mobile");
                                            }
                                            if (detailObject.has("emp_email")) {
                                                empEmail = detailObject.getString("emp_email");
                                            }
                                            if (detailObject.has("image")) {
                                                lastVisitImage = detailObject.getString("image");
                                            }
                                            if (detailObject.has("visitor_card_no")) {
                                                cardIssuedId = detailObject.getString("visitor_card_no");
                                            }
                                        }
                                        // The dialog is built inside the try. An exception while
                                        // building it is caught below and only dismisses the
                                        // progress dialog.
                                        hitDialogLastVisitInfo();
                                    } else {
                                        // On a non-200 code the server's message is shown as a
                                        // toast and no dialog opens.
                                        String message = json_object.getString("message");
                                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                        mProgressDialog.dismiss();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mProgressDialog.dismiss();
                                }
                                mProgressDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mProgressDialog.dismiss();
                    }
                });
                json_object_request.setRetryPolicy(new DefaultRetryPolicy());
                AppVolleyController.getInstance().addToRequestQueue(
                        json_object_request, "lastVisitInfo");
                break;

            default:
                break;
        }
    }

    /**
     * Launches the camera only when some app can handle the capture intent; otherwise the tap does
     * nothing. The image file is created first so that its path is in imageFilePath when the
     * result returns.
     */
    private void openCameraIntent() {
        Intent pictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            //Create a file to store the image
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                // If the file cannot be created, the capture is not started.
                return;
            }
            // FileProvider builds a content URI that the camera app can write to. The authority
            // must match a provider declared with the package name plus ".provider".
            Uri photoUri = FileProvider.getUriForFile(this,
                    getPackageName() + ".provider",
                    photoFile);
            // With EXTRA_OUTPUT the camera writes the full image into the file, and the returned
            // Intent may carry no data. This is why onCaptureImageResult reads imageFilePath
            // instead.
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(pictureIntent,
                    REQUEST_IMAGE);
        }

    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. The prefix is "IMG_", the
     * time as yyyyMMdd_HHmmss, and "_"; createTempFile adds a unique part, so two captures in the
     * same second still get different files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,
                ".jpg",
                storageDir
        );
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the last visit with editable host and card boxes and a Submit that resubmits them. The
     * local lastVisitDialog keeps this dialog, because the employee and card popups opened from it
     * overwrite the shared dialog field; Cancel must close this dialog, not the latest popup.
     */
    private void hitDialogLastVisitInfo() {
        dialog = new Dialog(mContext);
        final Dialog lastVisitDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_last_visit_info);
        // These fields point at the new dialog's views on every call, so the pick callbacks write
        // into the dialog that is currently open.
        mTxtHostName = (EditText) dialog.findViewById(R.id.txtLastVisitHostName);
        TextView mTxtVisitorName = (TextView) dialog.findViewById(R.id.txtLastVisitVisitorName);
        TextView mTxtVisitorMobile = (TextView) dialog.findViewById(R.id.txtLastVisitVisitoMobile);
        TextView mTxtLastVisitPurpose = (TextView) dialog.findViewById(R.id.txtlastVisitPurpose);
        TextView mTxtLastVisitMobile = (TextView) dialog.findViewById(R.id.txtLastVisitMobile);
        TextView mTxtLastVisitName = (TextView) dialog.findViewById(R.id.txtLastVisitName);
        TextView mTxtLastVisitCardNo = (TextView) dialog.findViewById(R.id.txtLastVisitCardNo);
        TextView mTxtLastVisitTitle = (TextView) dialog.findViewById(R.id.txtLastVisitTitle);
        mTxtVisitorType = (TextView) dialog.findViewById(R.id.txtlastVisitorType);
        mTxtLastVisitorCount = (EditText) dialog.findViewById(R.id.txtLastVisitorCount);
        TextView mTxtLastVisitorAddress = (TextView) dialog.findViewById(R.id.txtLastVisitorAddress);
        ImageView mImgLastVisitImage = (ImageView) dialog.findViewById(R.id.imgLastVisitImage);
        TextView mTxtSubmit = (TextView) dialog.findViewById(R.id.txtSubmit);
        TextView mTxtCancel = (TextView) dialog.findViewById(R.id.txtCancel);
        LinearLayout mLayoutLine = (LinearLayout) dialog.findViewById(R.id.layoutLine);
        LinearLayout mLayoutLastVisitAddress = (LinearLayout) dialog.findViewById(R.id.layoutLastVisitAddress);

        mTxtLastVisitMobile.setText("Visitor Mobile");
        mTxtLastVisitName.setText("Visitor Name");
        mTxtLastVisitCardNo.setText("Visitor Card No.");
        // The host is notified on the last visit's host mobile unless another host is picked.
        meetingPersonMobile = lastVisitPersonMobileNumber;

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTxtSubmit.setTypeface(myTypeface);
        mTxtCancel.setTypeface(myTypeface);

        // Each value the reply sent as the text "null" is shown as an empty field.
        if (!meetingPerson.equalsIgnoreCase("null") && !meetingPerson.equalsIgnoreCase(null)) {
            mTxtHostName.setText(meetingPerson);
        } else {
            mTxtHostName.setText("");
        }

        // The card number fills two views: the read-only type view and the editable card box used
        // by Submit.
        if (!cardIssuedId.equalsIgnoreCase("null") && !cardIssuedId.equalsIgnoreCase(null)) {
            mTxtVisitorType.setText(cardIssuedId);
        } else {
            mTxtVisitorType.setText("");
        }
        if (!lastVisitName.equalsIgnoreCase("null") && !lastVisitName.equalsIgnoreCase(null)) {
            mTxtVisitorName.setText(lastVisitName);
        } else {
            mTxtVisitorName.setText("");
        }
        if (!lastVisitMobile.equalsIgnoreCase("null") && !lastVisitMobile.equalsIgnoreCase(null)) {
            mTxtVisitorMobile.setText(lastVisitMobile);
        } else {
            mTxtVisitorMobile.setText("");
        }
        if (!lastVisitPurpose.equalsIgnoreCase("null") && !lastVisitPurpose.equalsIgnoreCase(null)) {
            mTxtLastVisitPurpose.setText(lastVisitPurpose);
        } else {
            mTxtLastVisitPurpose.setText("");
        }

        if (!cardIssuedId.equalsIgnoreCase("null") && !cardIssuedId.equalsIgnoreCase(null)) {
            mTxtLastVisitorCount.setText(cardIssuedId);
        } else {
            mTxtLastVisitorCount.setText("");
        }
        if (!lastAddress.equalsIgnoreCase("null") && !lastAddress.equalsIgnoreCase(null)) {
            mTxtLastVisitorAddress.setText(lastAddress);
        } else {
            mTxtLastVisitorAddress.setText("");
        }
        // The photo is loaded from the shared image path plus the stored file name; with no image
        // the default profile drawable is shown.
        if (!lastVisitImage.equalsIgnoreCase("null") && !lastVisitImage.equalsIgnoreCase(null)) {
            Picasso.with(mContext)
                    .load(Url_Details.UniqueImagePath + lastVisitImage)
                    .into(mImgLastVisitImage);
        } else {
            mImgLastVisitImage.setImageResource(R.drawable.ic_profile);
        }
        LinearLayout layoutSubmitInfo = (LinearLayout) dialog.findViewById(R.id.layoutSubmitInfo);
        final LinearLayout layoutCancelInfo = (LinearLayout) dialog.findViewById(R.id.layoutCancelInfo);

        layoutSubmitInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit sends the boxes as edited, so a card or host picked from the popups
                // replaces the last visit's values.
                String visitorCardNo = mTxtLastVisitorCount.getText().toString().trim();
                String hostName = mTxtHostName.getText().toString().trim();
                hitSubmitLastVisitInfo(visitorCardNo, hostName);
            }
        });

        layoutCancelInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastVisitDialog.dismiss();
            }
        });
        dialog.show();

        // Same three-character rule as the main host field. Results open the shared employee
        // popup, and a pick fills this field while the dialog shows. The layout hidden on clear is
        // the main screen's host mobile row.
        mTxtHostName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                meetingPersonNameMobile = mTxtHostName.getText().toString().trim();
                if (meetingPersonNameMobile.length() == 3) {
                    String regexStr = "^[0-9]*$";
                    if (meetingPersonNameMobile.matches(regexStr)) {
                        hostMobile = meetingPersonNameMobile;
                        hitSearchEmployeeByMobile(hostMobile);
                    } else {
                        hostName = meetingPersonNameMobile;
                        hostMobile = meetingPersonMobile;
                        hitSearchEmployeeByName(hostName);
                    }
                }
                if (meetingPersonNameMobile.length() == 0) {
                    mLayoutHostMobile.setVisibility(View.GONE);
                }
            }
        });
        // The card number box searches free cards by the same three-character rule.
        mTxtLastVisitorCount.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 3) {
                    hitSearchIssuedId1(s.toString().trim());
                }
            }
        });
    }

    /**
     * Resubmits the last visit by its id with the edited card number and host name. Both values
     * are URI-encoded, but lastVisitId is appended as it is.
     */
    private void hitSubmitLastVisitInfo(String visitorCardNo, String hostName) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = Url_Details.ADDLASTVISITINFO;
        JsonObjectRequest json_object_request;

        url = url + "?vd_id=" + lastVisitId;
        url = url + "&visitor_card_no=" + Uri.encode(visitorCardNo);
        url = url + "&meeting_person=" + Uri.encode(hostName);
        String BASE_URL_VISITOR = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_VISITOR, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");
                            // On success the shared dialog field now holds the confirmation, while
                            // the last-visit dialog stays open behind it until the activity
                            // finishes.
                            if (code == 200) {
                                dialog = new Dialog(mContext);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_guest_detail);
                                final TextView mTxtDialog = (TextView) dialog.findViewById(R.id.txtDialog);
                                LinearLayout mLayoutConfiramtion = (LinearLayout) dialog.findViewById(R.id.layoutConfiramtion);

                                mTxtDialog.setText("Welcome to Example Corp");
                                mLayoutConfiramtion.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // Queued before this activity finishes, so its reply can
                                        // arrive after the home screen is shown. The notification
                                        // goes to meetingPersonMobile: the last visit's host, or
                                        // the host picked in the dialog.
                                        hitValidateMobile(visitorName, officeId, hostId, hostNameMobile);
                                        Intent intent = new Intent(mContext, HomeActivity.class);
                                        // CLEAR_TOP removes any activities above an existing
                                        // HomeActivity in the task, and finish also ends this
                                        // form.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                // show it
                                dialog.show();
                            } else {
                                String message = json_object.getString("message");
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                mProgressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        // This dismissal also runs after the confirmation is shown, so the
                        // progress dialog never stays up behind it.
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "LastVisitInfo");
    }


    /**
     * Submits the new visit as one GET request with its values in the query. Visitor name, mobile,
     * purpose, host field text, card number and address are URI-encoded; office id, user id,
     * visitor id and message1 are appended as they are.
     */
    private void hitSubmitInformation(String hostName, final String mobNUmber,
                                      final String visitorName,
                                      String purpose, String totalVisitor,
                                      String address, String hostMobile,
                                      String issuedId) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = Url_Details.ADDVISITORINFO;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        // When no employee was picked, empId is null, and string concatenation places the text
        // "null" in the query.
        url = url + "&user_id=" + empId;
        url = url + "&visitor_id=" + visitorId;
        url = url + "&name=" + Uri.encode(visitorName);
        url = url + "&mobile=" + Uri.encode(mobNUmber);
        url = url + "&visitor_image=" + message1;
        url = url + "&purpose=" + Uri.encode(purpose);
        url = url + "&user_mobile=" + Uri.encode(hostNameMobile);
        url = url + "&visitor_card_no=" + Uri.encode(issuedId);
        // visit_type is always sent empty.
        url = url + "&visit_type=";
        url = url + "&address=" + Uri.encode(address);
        String BASE_URL_VISITOR = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_VISITOR, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            final int code = json_object.getInt("code");
                            // The message is read before the code is checked. On success it holds
                            // the new visit id for hitGenratePass; on failure it is the text shown
                            // in the toast.
                            final String vdId = json_object.getString("message");

                            if (code == 200) {
                                dialog = new Dialog(mContext);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_guest_detail);
                                final TextView mTxtDialog = (TextView) dialog.findViewById(R.id.txtDialog);
                                LinearLayout mLayoutConfiramtion = (LinearLayout)
                                        dialog.findViewById(R.id.layoutConfiramtion);

                                mTxtDialog.setText("Welcome to Example Corp");
                                mLayoutConfiramtion.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        // The pass request is only queued. This activity finishes
                                        // right after, so its reply is handled after the home
                                        // screen has appeared.
                                        hitGenratePass(vdId, mobNUmber, visitorName);
                                        Intent intent = new Intent(mContext, HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                                // show it
                                dialog.show();
                            } else {
                                String message = json_object.getString("message");
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                mProgressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SubmitInfo");
    }

    /**
     * Asks the server to generate a pass for the new visit. Only a non-200 reply is reported, as a
     * toast; parse and network errors are only logged or ignored.
     */
    private void hitGenratePass(String vdId, String mobNUmber, String visitorName) {
        String url = Url_Details.GENRATEPASS;
        JsonObjectRequest json_object_request;

        url = url + "?vd_id=" + vdId;
        url = url + "&visitor_name=" + Uri.encode(visitorName);
        url = url + "&visitor_mobile=" + Uri.encode(mobNUmber);

        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");

                            if (code != 200) {
                                String message = json_object.getString("message");
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SubmitInfo");
    }

    /**
     * The office id and visitor name come from the arguments. The mobile comes from the
     * meetingPersonMobile field (the last visit's host or the picked host), and the request is
     * marked as a notification.
     */
    private void hitValidateMobile(String visitorName, String officeId,
                                   String hostId, String hostNameMobile) {
        // The progress dialog is not cancelable and is dismissed by the callbacks or in onDestroy,
        // whichever comes first.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String url = Url_Details.VALIDATEINFO;
        JsonObjectRequest json_object_request;

        url = url + "?office_id=" + officeId;
        url = url + "&visitor_name=" + Uri.encode(visitorName);
        // The mobile goes into the query as it is; if no host mobile was ever set it is the text
        // "null".
        url = url + "&mobile=" + meetingPersonMobile;
        url = url + "&type=notification";

        String BASE_URL_PURPOSE = url.replace(" ", "%20");

        json_object_request = new JsonObjectRequest(BASE_URL_PURPOSE, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject json_object = response.getJSONObject("response");
                            int code = json_object.getInt("code");

                            if (code != 200) {
                                String message = json_object.getString("message");
                                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                                mProgressDialog.dismiss();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(
                json_object_request, "SubmitInfo");
    }


    /**
     * Opens a chooser for any image. The result arrives under SELECT_FILE and is decoded in
     * onSelectFromGalleryResult.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

    }

    /**
     * Starts CameraActivity under request code 2. Its result carries a file path that is uploaded
     * without recompression.
     */
    private void cameraIntent() {
        Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 2 is the code used by cameraIntent. Results with any other code, or without
            // RESULT_OK, fall through to the REQUEST_IMAGE check below.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    onCaptureImageResult(data);
                    Log.i("resultCode", "resultCode:" + data);
                    break;
                case SELECT_FILE:
                    onSelectFromGalleryResult(data);
                    Log.i("resultCode", "resultCode:" + data);
                    break;
                case 2:
                    // CameraActivity returns the saved file's path in the extra "result", and that
                    // file is uploaded as it is.
                    selectedFilePath = data.getStringExtra("result");
                    GalleryimageUpload1(selectedFilePath);
                    break;
            }
        }
        // A camera capture that returns RESULT_OK uploads the file at imageFilePath; a cancelled
        // capture only shows a toast.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                onCaptureImageResult(data);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "You cancelled the operation", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Loads the picked image as a full bitmap and re-encodes it as JPEG at quality 100 into
     * imageBytes before uploading. A null Intent or a failed decode shows a toast and uploads
     * nothing.
     */
    private void onSelectFromGalleryResult(Intent data) {

        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            Toast.makeText(mContext, "OOPS There is some Problem! Please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        imageBytes = bytes.toByteArray();
        // The Base64 string is passed along, but the upload sends the file written from
        // imageBytes.
        encodedImageonGallery = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        GalleryimageUpload(encodedImageonGallery);
    }

    /**
     * The Intent is not read; the capture was written into imageFilePath by the camera.
     */
    private void onCaptureImageResult(Intent data) {
        GalleryimageUpload1(imageFilePath);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant for request code 5 launches a plain capture under REQUEST_CAMERA, whose result
        // goes to onCaptureImageResult.
        if (requestCode == 5) {
            //granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }

        // The length check guards against an empty grant array, which Android can deliver when a
        // request is interrupted.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Thanks for granting Permission", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes imageBytes to "filename.jpg" in the cache directory, replacing the previous file, and
     * uploads it as multipart. On success message1 is set, and the preview is fetched again from
     * the server with Volley.
     */
    private void GalleryimageUpload(final String encodedImageonGallery) {
        material_progress_bar.setVisibility(View.VISIBLE);
        String URL = Url_Details.UploadImage;
        File f = new File(getCacheDir(), "filename.jpg");  // the File to save to
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(imageBytes); //write the bytes in file
            fos.flush();
            fos.close();
            MultipartRequest multipartRequest = new MultipartRequest(URL, null, f, new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    String resultResponse = null;
                    try {
                        resultResponse = new String(response.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {

                        System.out.println("Networkonse12 " + resultResponse);
                        JSONObject obj = new JSONObject(resultResponse);
                        JSONObject json = obj.getJSONObject("response");
                        // getString returns the code as text whether the JSON holds it as a number
                        // or a string, so both forms match "200".
                        if (json.getString("code").equalsIgnoreCase("200")) {
                            // Only on success does message1 take the reply's message: the stored
                            // file name, used for the preview URL and as visitor_image on submit.
                            message1 = json.getString("message");
                            Toast.makeText(mContext, "Upload successfully!", Toast.LENGTH_SHORT).show();
                            upload_image_path = Url_Details.UniqueImagePath + message1;
                            // Max width and height of 0 fetch the preview without scaling. The
                            // progress bar is hidden only when the preview arrives or its fetch
                            // fails.
                            ImageRequest request = new ImageRequest(upload_image_path,
                                    new Response.Listener<Bitmap>() {
                                        @Override
                                        public void onResponse(Bitmap bitmap) {
                                            mImgVisitorPhoto.setImageBitmap(bitmap);
                                            material_progress_bar.setVisibility(View.GONE);
                                        }
                                    }, 0, 0, null,
                                    new Response.ErrorListener() {
                                        public void onErrorResponse(VolleyError error) {
                                            material_progress_bar.setVisibility(View.GONE);
                                        }
                                    });
                            request.setRetryPolicy(new DefaultRetryPolicy());
                            AppVolleyController.getInstance().addToRequestQueue(request, "UserPhoto");

                        } else {
                            Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                            material_progress_bar.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "OOPS There is some Problem! Please try again", Toast.LENGTH_SHORT).show();
                        material_progress_bar.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(mContext, "Upload failed!\r\n" + error.toString(), Toast.LENGTH_SHORT).show();
                    material_progress_bar.setVisibility(View.GONE);
                }
            }
                    );

            multipartRequest.setRetryPolicy(new DefaultRetryPolicy());
            AppVolleyController.getInstance().addToRequestQueue(multipartRequest, "UserProfile");
        } catch (IOException e) {
            e.printStackTrace();
            material_progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a file path, such as imageFilePath from the camera. The file is sent as it is, without
     * recompression.
     */
    private void GalleryimageUpload1(final String filePath) {
        material_progress_bar.setVisibility(View.VISIBLE);
        String URL = Url_Details.UploadImage;
        // The File is only wrapped here; a missing file shows up through the request's own
        // handling, not before it is queued.
        File sourceFile = new File(filePath);

        MultipartRequest multipartRequest = new MultipartRequest(URL, null, sourceFile,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = null;
                        try {
                            resultResponse = new String(response.data, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        try {
                            System.out.println("Networkonse12 " + resultResponse);
                            JSONObject obj = new JSONObject(resultResponse);
                            JSONObject json = obj.getJSONObject("response");
                            if (json.getString("code").equalsIgnoreCase("200")) {
                                message1 = json.getString("message");
                                Toast.makeText(mContext, "Upload successfully!", Toast.LENGTH_SHORT).show();
                                upload_image_path = Url_Details.UniqueImagePath + message1;
                                material_progress_bar.setVisibility(View.GONE);
                                Picasso.with(mContext)
                                        .load(upload_image_path)
                                        .into(mImgVisitorPhoto);
                            } else {
                                Toast.makeText(mContext, json.getString("message"), Toast.LENGTH_SHORT).show();
                                material_progress_bar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "OOPS There is some Problem! Please try again", Toast.LENGTH_SHORT).show();
                            material_progress_bar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "Upload failed!\r\n" + error.toString(), Toast.LENGTH_SHORT).show();
                material_progress_bar.setVisibility(View.GONE);
            }
        }
        );
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(multipartRequest, "UserProfile");
    }

    /**
     * The notification's progress dialog may still show when the form finishes after the welcome
     * dialog; it closes with the form.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void purposeListClickListener(String id, String purposeName) {
        // Only the shown purpose text changes. The radio group, and so the purpose sent on submit,
        // is not touched.
        purposeId = id;
        PurposeName = purposeName;
        mTxtVisitorPurpose.setText(PurposeName);
        // This closes whichever popup the shared field holds, which is the purpose popup when the
        // pick comes from it.
        dialog.dismiss();
    }

    /**
     * Setting the host field below fires its TextWatcher. A picked name of exactly three
     * characters therefore starts a new search and can open another popup. empId keeps the picked
     * row's id, which hitSubmitInformation sends as user_id, and meetingPersonMobile the picked
     * row's mobile. The last-visit dialog's host field takes the pick while that dialog shows.
     */
    @Override
    public void employeeListClickListner(String id, String empname) {
        empId = id;
        hostName = empname;
        // Finds the picked row by id. If several rows share the id, the last one's mobile wins;
        // with no match, meetingPersonMobile keeps its previous value.
        for (SearchEmployeeModel model : arrayList) {
            if (model.getId().equals(id)) {
                meetingPersonMobile = model.getHostMobile();
            }
        }
        // After the last-visit dialog closes, mTxtHostName is still set but no longer shown, so
        // later picks go to the main host field.
        if (mTxtHostName != null && mTxtHostName.isShown()) {
            mTxtHostName.setText(hostName);
        } else {
            mEdtName.setText(hostName);
        }
        dialog.dismiss();
    }

    @Override
    public void visitorIdClickListener(String id, String visitorCardNo) {
        // Setting the card field fires its watcher, so a picked card number of exactly three
        // characters starts another card search.
        vdId = id;
        vdName = visitorCardNo;
        mEdtVisitorIssuedId.setText(vdName);
    }

    @Override
    public void visitorIdClickLastVisitListener(String id, String visitorCardNo) {
        // The same applies to the last-visit card box: a three-character card number starts
        // another search through hitSearchIssuedId1.
        vdId = id;
        vdName = visitorCardNo;
        mTxtLastVisitorCount.setText(vdName);
    }
}
