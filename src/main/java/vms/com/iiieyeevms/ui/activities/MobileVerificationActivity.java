/*
 * Collects a visitor's mobile number through an on-screen keyboard view and checks it with the
 * server. On success it stores the returned visitor details and opens GuestDetailActivity. The
 * visitor type comes from a radio group and goes to the next screen as the intent extra
 * visitorType. The office id is read from preferences in findIds and goes into every request, so
 * it must be stored before a number is submitted. Results arrive on Volley's response or error
 * listener, which shows a message and hides the progress dialog.
 */
package vms.com.iiieyeevms.ui.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.comman.MyKeyboard;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.utils.AppVolleyController;

public class MobileVerificationActivity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout mLayoutSubmitMobileNumber;
    private EditText mEdtMobileNumber;
    private Context mContext = this;
    private MyKeyboard keyboard;
    private ProgressDialog mProgressDialog = null;
    /**
     * officeId and vmsType are read from preferences once, in findIds; purpose is overwritten from
     * each server reply.
     */
    private String officeId, vmsType, purpose;
    private ImageView mImgCompanyIcon;
    private RadioButton mRdVisitor, mRdEmployee, mRdVendor;
    private TextView mTxtVMS,mTxtMobile;

    private RadioGroup mRadioGroup;
    /**
     * Holds the most recently checked radio button and is replaced on every change of selection.
     */
    RadioButton rb;
    /**
     * These fields keep the last values parsed from the server across requests, so a key missing
     * from a later reply leaves the earlier value in place.
     */
    private String visitorId;
    private String visitorName;
    private String visitorMobile;
    private String visitorAddress;
    private String otp;
    private String visitorMeetingPersonMobile;
    private String VisitorMeetingPersonName;
    /**
     * Stays null until the user checks a radio button, because it is assigned only in the change
     * listener; a button preselected in the layout does not fire that listener.
     */
    private String visitorType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        findIds();
    }

    /**
     * initializing all views
     */
    private void findIds() {

        mLayoutSubmitMobileNumber = (LinearLayout) findViewById(R.id.layoutSubmitMobileNumber);
        mEdtMobileNumber = (EditText) findViewById(R.id.edtMobileNumber);
        keyboard = (MyKeyboard) findViewById(R.id.keyboard);
        mImgCompanyIcon = (ImageView) findViewById(R.id.imgCompanyIcon);
        mTxtVMS = (TextView) findViewById(R.id.txtVMS);
        mTxtMobile = (TextView) findViewById(R.id.txtMobile);

        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroupType);
        mRdVisitor = (RadioButton) findViewById(R.id.rdVisitor);
        mRdEmployee = (RadioButton) findViewById(R.id.rdEmployee);
        mRdVendor = (RadioButton) findViewById(R.id.rdVendor);


        // Read before any request is built, because hitValidateMobileNumber appends this value as
        // office_id.
        officeId = SharedPrefrencesHelper.getOFFICEID(mContext);
        vmsType = SharedPrefrencesHelper.getVMSTYPE(mContext);


        //click listener
        mLayoutSubmitMobileNumber.setOnClickListener(this);

        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"); //set font type for title from assets folder
        mTxtVMS.setTypeface(myTypeface);
        mTxtMobile.setTypeface(myTypeface);


        // input comes from the on-screen keyboard, so the system keyboard is kept away
        mEdtMobileNumber.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Making the text selectable lets the field hold a cursor while its input comes from the
        // keyboard view.
        mEdtMobileNumber.setTextIsSelectable(true);
        mEdtMobileNumber.clearFocus();

        // The InputConnection is the editing interface of this field, and it is given to the
        // keyboard view so that view has a way to change the field's text.
        InputConnection ic = mEdtMobileNumber.onCreateInputConnection(new EditorInfo());
        keyboard.setInputConnection(ic);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the label of the checked button, so visitorType holds the button's visible
                // caption, trimmed.
                rb = (RadioButton) group.findViewById(checkedId);
                visitorType = rb.getText().toString().trim();
            }
        });
        keyboard.mButtonEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNumber = mEdtMobileNumber.getText().toString().trim();
                // Only the length is checked, after trimming. For example, "98765" (5 characters)
                // gets the dialog, while any 10 or more characters, digits or not, go to the
                // server.
                if (mobileNumber.length() < 10) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                    alertDialogBuilder.setMessage("Please Enter Valid Mobile Number");
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();

                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                } else {
                    hitValidateMobileNumber(mobileNumber);
                }

            }
        });

        String imagepath = SharedPrefrencesHelper.getBannerImage(mContext);
        if (imagepath.equalsIgnoreCase("") || imagepath.equalsIgnoreCase(null) ||imagepath.equalsIgnoreCase("null")) {
            mImgCompanyIcon.setImageResource(R.drawable.a_icon);
        } else {

            Picasso.with(mContext).load(Url_Details.UniqueImagePath + imagepath).into(mImgCompanyIcon);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSubmitMobileNumber:
                break;

            default:
                break;
        }
    }

    /**
     * validate visitor entered mobile number from server
     *
     * @param mobileNumber
     */
    private void hitValidateMobileNumber(String mobileNumber) {
        // The dialog is not cancelable, so the user cannot dismiss it while the request is
        // pending; every listener path below dismisses it.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String requestUrl = Url_Details.VALIDATEINFO;
        requestUrl = requestUrl + "?mobile=" + mobileNumber;
        requestUrl = requestUrl + "&office_id=" + officeId;
        requestUrl = requestUrl + "&type=" + "validateMobile";
        // Only spaces are encoded. With mobile 9876543210 and office id 12, the URL becomes
        // VALIDATEINFO + "?mobile=9876543210&office_id=12&type=validateMobile".
        requestUrl = requestUrl.replace(" ", "%20");
        // With a null body, Volley sends this request as a GET and runs the listeners on the main
        // thread, so they can touch views directly.
        JsonObjectRequest json_object_request = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject json_object = response.getJSONObject("response");
                    int code = json_object.getInt("code");
                    // Code 200 expects message to be an object holding a detail array, and 201
                    // expects message to be an object whose detail is a string. Any other code
                    // expects message itself to be a string.
                    if (code == 200) {

                        //getting success message
                        JSONObject jsonObject = json_object.getJSONObject("message");
                        JSONArray jsonArray = jsonObject.getJSONArray("detail");
                        // Each array element saves its values and starts GuestDetailActivity once.
                        // A two-entry array therefore starts it twice and leaves the last entry's
                        // values in preferences, while an empty array starts nothing.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject detailObject = jsonArray.getJSONObject(i);
                            //getting id
                            if (detailObject.has("id")) {
                                visitorId = detailObject.getString("id");
                            }
                            //getting name
                            if (detailObject.has("name")) {
                                visitorName = detailObject.getString("name");
                            }
                            //getting mobileNumber
                            if (detailObject.has("mobile")) {
                                visitorMobile = detailObject.getString("mobile");
                            }
                            //getting purpose
                            if (detailObject.has("purpose")) {
                                purpose = detailObject.getString("purpose");
                            }
                            //getting otp
                            if (detailObject.has("entry_otp")) {
                                otp = detailObject.getString("entry_otp");
                            }

                            //saving values in shared pareferences
                            SharedPrefrencesHelper.saveVISITORID(mContext, visitorId);
                            SharedPrefrencesHelper.saveVISITORNAME(mContext, visitorName);
                            SharedPrefrencesHelper.saveVISITORMOBILE(mContext, visitorMobile);
                            SharedPrefrencesHelper.savePURPOSE(mContext, purpose);


                            //jumping to guest detail activity and passing some data
                            Intent intent = new Intent(mContext, GuestDetailActivity.class);
                            intent.putExtra("visitorType", visitorType);
                            startActivity(intent);

                        }
                    } else if (code == 201) {
                        mProgressDialog.dismiss();
                        //getting message for code 201
                        JSONObject jsonObject = json_object.getJSONObject("message");
                        // A 201 reply without a detail key shows no message and only hides the
                        // dialog.
                        if (jsonObject.has("detail")) {
                            String message = jsonObject.getString("detail");
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
                            alertDialogBuilder.setMessage(message);
                            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();

                                }
                            });

                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }

                    } else {
                        //getting message for other code
                        String message = json_object.getString("message");
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "OOPS There is some Problem! Please try again", Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
                // This runs after every branch, so the dialog is hidden on the 200 path too, which
                // has no dismiss of its own.
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mContext, "OOPS There is some Problem! Please try again", Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }
        });

        // DefaultRetryPolicy applies Volley's default timeout and retry count.
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(json_object_request, "MobileVerification");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removes focus from the number field whenever the screen goes into the background.
        mEdtMobileNumber.clearFocus();
    }

}
