/*
 * Binds a list of SearchEmployeeModel rows to a RecyclerView, one text row each, and forwards taps
 * to an EmployeeListClickListener. The adapter keeps the caller's list by reference and has no
 * setter, so the owner changes that list and then notifies the adapter.
 */
package vms.com.iiieyeevms.adapter;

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
import vms.com.iiieyeevms.interfaces.EmployeeListClickListener;
import vms.com.iiieyeevms.model.SearchEmployeeModel;

/**
 * Lists found employees by their search value. A row tap reports that row's id and shown value;
 * the listener closes the popup.
 */
public class SearchEmployeeAdapter extends RecyclerView.Adapter<SearchEmployeeAdapter.ItemViewHolder> {
    private Context mContext;
    private ArrayList<SearchEmployeeModel> arrayList;
    private EmployeeListClickListener employeeListClickListener;

    public SearchEmployeeAdapter(Context context, ArrayList<SearchEmployeeModel> arrayList, EmployeeListClickListener clickListener) {
        this.mContext = context;
        // The caller's list is kept by reference: additions by the owner show after it notifies
        // the adapter.
        this.arrayList = arrayList;
        this.employeeListClickListener = clickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_employee, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {

        // model is final so the click listener captures this position's row at bind time.
        final SearchEmployeeModel model = arrayList.get(position);

        holder.mTxtEmpName.setText(model.getSearchValue());

        // A new listener is set on every bind and replaces the one from the view's previous row,
        // so a recycled view reports its current item.
        holder.mlayoutEmpName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                employeeListClickListener.employeeListClickListner(model.getId(), model.getSearchValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Looks up the two views once per inflated row, so binding does no findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView mTxtEmpName;
        private LinearLayout mlayoutEmpName;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTxtEmpName = itemView.findViewById(R.id.txtSearchData);
            mlayoutEmpName = itemView.findViewById(R.id.layoutEmpName);
        }
    }
}
