/*
 * Displays one VisitorListModel, passed in the "visitorDetail" extra, as a single block of
 * labelled lines, plus the visitor photo. Picasso loads the photo from the image base path, or a
 * placeholder shows when there is no image name.
 */
package vms.com.iiieyeevms.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.constants.Url_Details;
import vms.com.iiieyeevms.model.VisitorListModel;

/**
 * Shows one visitor of the day's list, passed as the "visitorDetail" extra.
 */
public class ViewVisitorDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_visitor_detail);
        // The extra must be present: the model is used with no null check.
        VisitorListModel model = (VisitorListModel) getIntent().getSerializableExtra("visitorDetail");
        TextView mTxtVisitorDetail = (TextView) findViewById(R.id.txtVisitorDetail);
        ImageView mImgVisitorDetail = (ImageView) findViewById(R.id.imgVisitorDetail);

        // Values are printed as they are; the list screen fills them with optString, which gives
        // an empty string for a missing key, so that label shows with nothing after it.
        mTxtVisitorDetail.setText("Visitor Name: " + model.getVisitor_name()
                + "\nVisitor Mobile: " + model.getVisitor_mobile()
                + "\nAddress: " + model.getAddress()
                + "\nMeeting Person: " + model.getMeeting_person_name()
                + "\nMeeting Person Mobile: " + model.getMeeting_person_mobile()
                + "\nPurpose: " + model.getVisit_purpose()
                + "\nCard No.: " + model.getVisitor_card_no()
                + "\nTotal Visitor: " + model.getVisitorCount()
                + "\nVisit Type: " + model.getVisitType()
                + "\nIn Time: " + model.getVisitDate()
                + "\nOut Time: " + model.getOut_time());

        String image = model.getImage();
        // optString turns a JSON null into the text "null", so that text counts as no image, along
        // with null and an empty string.
        if (image == null || image.equalsIgnoreCase("") || image.equalsIgnoreCase("null")) {
            mImgVisitorDetail.setImageResource(R.drawable.ic_profile);
        } else {
            // The stored file name is appended to the image base path, and Picasso loads it into
            // the view asynchronously.
            Picasso.with(this).load(Url_Details.UniqueImagePath + image).into(mImgVisitorDetail);
        }
    }
}
