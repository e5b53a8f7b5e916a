package com.fenradex.vouch365ubl.Utilities.WebData;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;

import java.util.List;

/**
 * Adapter for vouchers that shows each name and its expiry date, reading a shared list that is not
 * copied.
 */
public class MyAdapter extends RecyclerView.Adapter <MyAdapter.ViewHolder> {

    private List<VouchData> itemsData;

    public MyAdapter(List<VouchData> itemsData) {
        this.itemsData = itemsData;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_brand, null);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.txtViewTitle.setText(itemsData.get(position).getName());
        // Prints the raw expiry string after the prefix, so a null date appears as "null".
        viewHolder.dealValidate.setText("Validate Until "+itemsData.get(position).getExpdate());
    }

    // return the size of your itemsData (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    /**
     * Looks up both text views once when the holder is made, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView txtViewTitle;
        public TextView dealValidate;
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            txtViewTitle = (TextView) itemLayoutView.findViewById(R.id.deal);
            dealValidate = (TextView) itemLayoutView.findViewById(R.id.deal_Validate);
        }
    }
}
