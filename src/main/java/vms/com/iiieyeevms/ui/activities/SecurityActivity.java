/*
 * The submit tap checks that both trimmed fields are non-empty, then sends them as query
 * parameters of a GET request on the shared Volley queue. On code 200 it saves five values with
 * SharedPrefrencesHelper and starts HomeActivity without finishing this screen. Any other code
 * shows the server's message. A blocking progress dialog stays up until the response or error
 * handler dismisses it.
 */
package vms.com.iiieyeevms.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.utils.AppVolleyController;

/**
 * Office sign-in. The office code and password are checked with the server; on success the office
 * values that later screens read are saved and HomeActivity opens.
 */
public class SecurityActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used for toasts, dialogs, the intent and the saved values.
     */
    private Context mContext = this;
    private EditText mEdtOfficeCode, mEdtOfficePassword;
    private LinearLayout mLayoutSubmitSecurity;
    /**
     * Replaced by a new dialog on each submit.
     */
    private ProgressDialog mProgressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        findIds();
    }

    private void findIds() {
        mEdtOfficeCode = (EditText) findViewById(R.id.edtOfficeCode);
        mEdtOfficePassword = (EditText) findViewById(R.id.edtOfficePassword);
        mLayoutSubmitSecurity = (LinearLayout) findViewById(R.id.layoutSubmitSecurity);

        //click listener
        mLayoutSubmitSecurity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutSubmitSecurity:
                // Both values are trimmed, so input of only spaces counts as empty, and the
                // password is sent and saved without leading or trailing spaces.
                String officeCode = mEdtOfficeCode.getText().toString().trim();
                String officePassword = mEdtOfficePassword.getText().toString().trim();
                // Checked in order, so only the first missing field is reported.
                if (officeCode.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Office Code", Toast.LENGTH_LONG).show();
                } else if (officePassword.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, "Please Enter Password", Toast.LENGTH_LONG).show();
                } else {
                    hitValidateOfficeCode(officeCode, officePassword);
                }
                break;

            default:
                break;
        }
    }

    private void hitValidateOfficeCode(final String officeCode, final String officePassword) {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        // Not cancelable, so the screen cannot be used again until a handler dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        String requestUrl = Url_Details.VALIDATEOFFICECODE;
        requestUrl = requestUrl + "?office_code=" + officeCode;
        requestUrl = requestUrl + "&password=" + officePassword;
        // Only spaces are encoded: code "AB 12" goes out as AB%2012, and every other character
        // goes into the URL as typed.
        requestUrl = requestUrl.replace(" ", "%20");
        // A null body makes this a GET request.
        JsonObjectRequest json_object_request = new JsonObjectRequest(requestUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // 200 carries {"message":{"detail":[{"office_id","vms_type","banner_image"}]}},
                    // any other code a plain message string.
                    JSONObject json_object = response.getJSONObject("response");
                    int code = json_object.getInt("code");
                    // The code is nested in "response"; a missing key throws JSONException, which
                    // the catch below only logs, so nothing is shown.
                    if (code == 200) {
                        // Only the first entry of "detail" is read.
                        JSONObject detailObject = json_object.getJSONObject("message").getJSONArray("detail").getJSONObject(0);
                        SharedPrefrencesHelper.saveOFFICEID(mContext, detailObject.getString("office_id"));
                        SharedPrefrencesHelper.saveVMSTYPE(mContext, detailObject.getString("vms_type"));
                        SharedPrefrencesHelper.saveBannerImage(mContext, detailObject.getString("banner_image"));
                        SharedPrefrencesHelper.saveOFFICECODE(mContext, officeCode);
                        SharedPrefrencesHelper.saveOFFICEPASSWORD(mContext, officePassword);

                        Intent intent = new Intent(mContext, HomeActivity.class);
                        // This screen is not finished, so Back from HomeActivity returns here.
                        startActivity(intent);
                    } else {
                        String message = json_object.getString("message");
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the try so the dialog closes on success, on a server message and on
                // a parse error.
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; no message is shown.
                mProgressDialog.dismiss();
            }
        });
        // Uses Volley's default timeout and retry count.
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(json_object_request, "Security");
    }
}
