/*
 * Lists visitors with per-row actions to view details or check out. Each row from
 * list_item_visitor_list shows the serial number, the visitor name and the meeting person's name.
 * Tapping the detail layout starts ViewVisitorDetailActivity with the whole model under the extra
 * key "visitorDetail". Tapping the logout layout opens a new confirmation dialog, and only its
 * confirm area calls mLogoutClickListener with the visitor's mobile number and name; the other
 * area just closes the dialog, so the check-out itself is left to the listener.
 */
package vms.com.iiieyeevms.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.interfaces.LogoutClickListner;
import vms.com.iiieyeevms.model.VisitorListModel;
import vms.com.iiieyeevms.ui.activities.ViewVisitorDetailActivity;

public class VisitorListAdapter extends RecyclerView.Adapter<VisitorListAdapter.ItemViewHolder> {


    private Context mContext;
    private ArrayList<VisitorListModel> arrayList;
    /**
     * Receives the check-out request once the user confirms in the dialog.
     */
    private LogoutClickListner mLogoutClickListener;

    public VisitorListAdapter(Context context, ArrayList<VisitorListModel> visitorList, LogoutClickListner mLogout) {
        this.mContext = context;
        this.arrayList = visitorList;
        this.mLogoutClickListener = mLogout;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_visitor_list, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        VisitorListModel model = arrayList.get(position);
        holder.mTxtSrNo.setText(model.getSrNo());
        holder.mTxtVisitorName.setText(model.getVisitor_name());
        // The view looked up as txtVisitorListMobile receives the meeting person's name here, not
        // a mobile number.
        holder.mTxtVisitorMobile.setText(model.getMeeting_person_name());


        holder.mLayoutVisitorDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the entry through the position captured at bind time rather than
                // reusing the outer model.
                final VisitorListModel model = arrayList.get(position);
                final Intent intent = new Intent(mContext, ViewVisitorDetailActivity.class);
                // This putExtra overload compiles only because VisitorListModel is Parcelable or
                // Serializable; the detail screen reads it back under the same key.
                intent.putExtra("visitorDetail", model);
                mContext.startActivity(intent);
            }
        });


        holder.mLayoutVisitorLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final VisitorListModel model = arrayList.get(position);
                // The mobile number and name are captured before the dialog opens, so the confirm
                // handler uses this row's values.
                final String mobNumber = model.getVisitor_mobile();
                final String visitorName = model.getVisitor_name();


                // Each tap builds a new dialog from the adapter's context, with no title bar and
                // the custome_dialog_logout layout.
                final Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custome_dialog_logout);

                TextView mTxtDialog  = dialog.findViewById(R.id.txtDialog);
                TextView mTxtDialogOne  = dialog.findViewById(R.id.txtDialogOne);
                LinearLayout mLayoutConfiramtion  = dialog.findViewById(R.id.layoutConfiramtion);
                LinearLayout mLayoutNoCheckOut  = dialog.findViewById(R.id.layoutNoCheckOut);

                // The name is wrapped in single quotes, so a visitor named X is shown as 'X'.
                mTxtDialog.setText("'"+visitorName+"'");
                mTxtDialogOne.setText("Do You Want To Check-Out?");

             mLayoutConfiramtion.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Closed before the callback so that any UI the listener shows is not covered
                     // by this dialog.
                     dialog.dismiss();
                     mLogoutClickListener.logoutClickListener(mobNumber, visitorName);

                 }
             });

                // Declining only closes the dialog; nothing is reported to the listener.
                mLayoutNoCheckOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });




    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's three text views and the two clickable layouts that the constructor looks
     * up.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLayoutVisitorDetail,mLayoutVisitorLogout,mLayoutNoCheckOut;
        private TextView mTxtSrNo, mTxtVisitorName, mTxtVisitorMobile;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTxtSrNo = itemView.findViewById(R.id.txtSrNo);
            mTxtVisitorName = itemView.findViewById(R.id.txtVisitorListName);
            mTxtVisitorMobile = itemView.findViewById(R.id.txtVisitorListMobile);
            mLayoutVisitorDetail = itemView.findViewById(R.id.layoutVisitorDetail);
            mLayoutVisitorLogout = itemView.findViewById(R.id.layoutVisitorLogout);
        }
    }
}
