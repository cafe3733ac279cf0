/*
 * Shows the home menu with the company logo and sends each tap to either mobile verification or
 * the visitor list. The logo file name comes from stored preferences and is loaded from the
 * server's upload folder, with a bundled icon as the fallback. Back on this screen finishes it and
 * the screens beneath it instead of returning to one of them.
 */
package vms.com.iiieyeevms.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.comman.SharedPrefrencesHelper;
import vms.com.iiieyeevms.constants.Url_Details;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout mLayoutReceptionPanel, mLayoutVisitorList;
    private Context mContext = this;
    private ImageView mImgCompanyLogo;
    private TextView mTxtVMS;
    private String vmsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getIntent();
        findIds();
    }

    private void findIds() {
        mLayoutReceptionPanel = (LinearLayout) findViewById(R.id.layoutReceptionPanel);
        mLayoutVisitorList = (LinearLayout) findViewById(R.id.layoutVisitorList);
        mImgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
        mTxtVMS = (TextView) findViewById(R.id.txtVMS);
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf"); //set font type for title from assets folder
        mTxtVMS.setTypeface(myTypeface);
        vmsType = SharedPrefrencesHelper.getVMSTYPE(mContext);

        //click listener
        mLayoutReceptionPanel.setOnClickListener(this);
        // Both layouts use this activity as their listener, and onClick tells them apart by view
        // id.
        mLayoutVisitorList.setOnClickListener(this);

        String imagepath = SharedPrefrencesHelper.getBannerImage(mContext);
        // An empty name or the literal text "null" means no banner is stored, so the bundled icon
        // is shown. Otherwise, for a stored name such as logo.png, Picasso fetches UniqueImagePath
        // + "logo.png" asynchronously into the view.
        if (imagepath.equalsIgnoreCase("") || imagepath.equalsIgnoreCase(null) || imagepath.equalsIgnoreCase("null")) {
            mImgCompanyLogo.setImageResource(R.drawable.a_icon);
        } else {

            Picasso.with(mContext).load(Url_Details.UniqueImagePath + imagepath).into(mImgCompanyLogo);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutReceptionPanel:
                Intent intent = new Intent(mContext, MobileVerificationActivity.class);
                startActivity(intent);

                break;

            case R.id.layoutVisitorList:
                Intent visitorListIntent = new Intent(mContext, VisitorListActivity.class);
                startActivity(visitorListIntent);

                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and the activities below it in the task that share
        // its affinity, so back leaves the app rather than going to earlier screens.
        finishAffinity();
    }
}
