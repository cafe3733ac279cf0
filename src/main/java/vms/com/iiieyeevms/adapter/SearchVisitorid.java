/*
 * Follows the same row-picker flow as LastVisitSearchIssuesId but reports to a
 * VisitorIdClickListener. Each row shows a VisitorIdModel name from list_item_search_employee. A
 * tap dismisses the given dialog and then hands the entry's id and name to visitorIdClickListener.
 * The list is held by reference, so getItemCount reports whatever the caller's list holds when
 * RecyclerView next asks.
 */
package vms.com.iiieyeevms.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vms.com.iiieyeevms.R;
import vms.com.iiieyeevms.interfaces.VisitorIdClickListener;
import vms.com.iiieyeevms.model.VisitorIdModel;

public class SearchVisitorid extends RecyclerView.Adapter<SearchVisitorid.ItemViewHolder> {
    private Context mContext;
    private ArrayList<VisitorIdModel> arrayList;
    private VisitorIdClickListener visitorIdClickListener;
    /**
     * Unlike the other fields this one is package-visible; it is the dialog whose list this
     * adapter fills and which each row tap closes.
     */
    Dialog dialog;

    public SearchVisitorid(Context context, ArrayList<VisitorIdModel> arrayList, VisitorIdClickListener clickListener, Dialog mDialog) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.visitorIdClickListener = clickListener;
        this.dialog = mDialog;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_employee, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        // Final so the anonymous listener keeps this position's entry for the tap.
        final VisitorIdModel model = arrayList.get(position);

        holder.mTxtIDName.setText(model.getName());

        holder.mlayoutEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed before the callback, so the listener sees the picker already gone.
                dialog.dismiss();

                String id = model.getId();
                String name = model.getName();
                // Only the id and name go back; the listener gets no position or model.
                visitorIdClickListener.visitorIdClickListener(id, name);

            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Caches the name text and the clickable row layout so that binding does not repeat the
     * findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtIDName;
        private LinearLayout mlayoutEmpName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTxtIDName = itemView.findViewById(R.id.txtSearchData);
            mlayoutEmpName = itemView.findViewById(R.id.layoutEmpName);
        }
    }
}
