/*
 * Loads the visitors of the saved office from the server into a list shown by VisitorListAdapter.
 * The adapter calls back through LogoutClickListner to check a visitor out. officeId is read once
 * in findIds, which must run before any request. The list instance shared with the adapter is
 * cleared and refilled in place, then notifyDataSetChanged redraws it. A successful checkout
 * reloads the whole list with a new request.
 */
package vms.com.iiieyeevms.ui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.adapter.VisitorListAdapter;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.interfaces.LogoutClickListner;
import vms.com.iiieyeevms.model.VisitorListModel;
import vms.com.iiieyeevms.utils.AppVolleyController;

/**
 * The day's visitors of the saved office. Checking a visitor out reloads the list.
 */
public class VisitorListActivity extends AppCompatActivity implements LogoutClickListner {

    private Context mContext = this;
    /**
     * The same instance is given to the adapter and is never replaced, only cleared and refilled,
     * so the adapter sees every change.
     */
    private ArrayList<VisitorListModel> visitorList = new ArrayList<VisitorListModel>();
    private VisitorListAdapter adapter;
    private ProgressDialog mProgressDialog = null;
    /**
     * Read once from the saved values, so a later change to the saved office id shows only when
     * this screen is recreated.
     */
    private String officeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_list);
        findIds();
        // findIds has to run first: the request needs officeId, and the response handler needs the
        // adapter.
        hitVisitorList();
    }

    private void findIds() {
        RecyclerView mRvVisitorList = (RecyclerView) findViewById(R.id.rvVisitorList);
        officeId = SharedPrefrencesHelper.getOFFICEID(mContext);
        adapter = new VisitorListAdapter(mContext, visitorList, this);
        mRvVisitorList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvVisitorList.setAdapter(adapter);
    }

    private void hitVisitorList() {
        // Emptied when the request is sent, so a reload never appends to old rows.
        visitorList.clear();
        // A new dialog per load replaces the field; checkout keeps its own local dialog for this
        // reason.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // The office id is appended as saved; only spaces are encoded below.
        String requestUrl = Url_Details.VISOTORLIST + "?office_id=" + officeId;
        JsonObjectRequest json_object_request = new JsonObjectRequest(requestUrl.replace(" ", "%20"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject json_object = response.getJSONObject("response");
                    int code = json_object.getInt("code");
                    if (code == 200) {
                        JSONArray jsonArray = json_object.getJSONObject("message").getJSONArray("detail");
                        // Serial numbers follow server order from 1: entry i = 0 gets "1", i = 4
                        // gets "5".
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject detailObject = jsonArray.getJSONObject(i);
                            VisitorListModel model = new VisitorListModel();
                            model.setSrNo(String.valueOf(i + 1));
                            // optString gives an empty string for a missing key, so an incomplete
                            // entry still becomes a row instead of stopping the loop.
                            model.setId(detailObject.optString("id"));
                            model.setVisitor_name(detailObject.optString("visitor_name"));
                            model.setVisitor_mobile(detailObject.optString("visitor_mobile"));
                            model.setVisit_purpose(detailObject.optString("visit_purpose"));
                            model.setAddress(detailObject.optString("address"));
                            model.setVisitorCount(detailObject.optString("visitorCount"));
                            model.setMeeting_person_name(detailObject.optString("meeting_person_name"));
                            model.setMeeting_person_mobile(detailObject.optString("meeting_person_mobile"));
                            model.setImage(detailObject.optString("image"));
                            model.setVisitor_card_no(detailObject.optString("visitor_card_no"));
                            model.setVisitType(detailObject.optString("visitType"));
                            model.setVisitDate(detailObject.optString("visitDate"));
                            model.setOut_time(detailObject.optString("out_time"));
                            visitorList.add(model);
                        }
                    } else {
                        // On any code other than 200, "message" is read as a plain string and the
                        // list stays empty.
                        Toast.makeText(mContext, json_object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every parsed response, so an empty result also clears the rows on
                // screen.
                adapter.notifyDataSetChanged();
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog; the list was already cleared but the
                // adapter is not notified.
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(json_object_request, "VisitorList");
    }

    /**
     * Checks the visitor with this mobile number out, then reloads the list.
     */
    @Override
    public void logoutClickListener(String visitorMobile, final String visitorName) {
        // A local dialog, since the reload on success replaces mProgressDialog.
        final ProgressDialog mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setMessage("Please Wait......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        // The visitor is identified by office id and mobile number; only spaces in the URL are
        // encoded.
        String requestUrl = Url_Details.LOGOUT + "?office_id=" + officeId + "&mobile=" + visitorMobile;
        JsonObjectRequest json_object_request = new JsonObjectRequest(requestUrl.replace(" ", "%20"), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject json_object = response.getJSONObject("response");
                    if (json_object.getInt("code") == 200) {
                        // The name comes only from the tapped row and is used for this message.
                        Toast.makeText(mContext, visitorName + " Checked Out", Toast.LENGTH_LONG).show();
                        // The reload shows its own dialog; this one is dismissed just after.
                        hitVisitorList();
                    } else {
                        Toast.makeText(mContext, json_object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the try, so the dialog closes whether the checkout succeeded, was refused
                // or failed to parse.
                mProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only closes the dialog, with no message and no reload.
                mProgressDialog.dismiss();
            }
        });
        json_object_request.setRetryPolicy(new DefaultRetryPolicy());
        AppVolleyController.getInstance().addToRequestQueue(json_object_request, "Logout");
    }
}
