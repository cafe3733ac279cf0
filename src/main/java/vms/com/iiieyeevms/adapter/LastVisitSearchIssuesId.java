/*
 * Shows a list of VisitorIdModel entries as tappable name rows inside a dialog and reports which
 * one was chosen. onCreateViewHolder inflates list_item_search_employee, and onBindViewHolder
 * writes the entry's name and wires a click on the row layout. That click dismisses the stored
 * dialog, then passes the entry's id and name to visitorIdClickLastVisitListener. The adapter
 * keeps the caller's list reference, so the caller must call a notify method after changing that
 * list for the rows to refresh.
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
import vms.com.iiieyeevms.interfaces.VisitorIdClickListenerLastVisit;
import vms.com.iiieyeevms.model.VisitorIdModel;

public class LastVisitSearchIssuesId extends RecyclerView.Adapter<LastVisitSearchIssuesId.ItemViewHolder> {


    private Context mContext;
    private ArrayList<VisitorIdModel> arrayList;
    private VisitorIdClickListenerLastVisit visitorIdClickListener;
    /**
     * Dialog that hosts this list; every row tap closes it before the callback runs.
     */
    private Dialog dialog;

    public LastVisitSearchIssuesId(Context context, ArrayList<VisitorIdModel> arrayList, VisitorIdClickListenerLastVisit clickListener, Dialog mDialog) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.visitorIdClickListener = clickListener;
        this.dialog = mDialog;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_employee, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        // Declared final so the click listener below can capture this row's entry.
        final VisitorIdModel model = arrayList.get(position);

        holder.mTxtIDName.setText(model.getName());

        holder.mlayoutEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the callback runs after the picker has closed, even if it
                // opens other UI.
                dialog.dismiss();

                String id = model.getId();
                String name = model.getName();
                visitorIdClickListener.visitorIdClickLastVisitListener(id, name);

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows.
        return arrayList.size();
    }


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
