/*
 * Feeds a list of SPBranch records into ListView rows showing locality, address and, when the
 * user's position is known, the distance to each branch. Rows are recycled: a ViewHolder stored in
 * each inflated row's tag caches its three TextViews. The distance is taken from the static
 * SliderMainActivity.myLocation each time a row is bound.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;

import java.text.DecimalFormat;
import java.util.List;

public class BranchListAdapter extends BaseAdapter {

    private List<SPBranch> mSPBranchList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public BranchListAdapter(Context context, List<SPBranch> fetchedList) {
        mContext = context;
        mSPBranchList = fetchedList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes to it show after the view is refreshed.
        return mSPBranchList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSPBranchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BranchLocViewHolder mBranchLocViewHolder;
        SPBranch mSPBranch = mSPBranchList.get(position);

        if (convertView != null) {
            // A recycled row already carries the holder attached at creation below.
            mBranchLocViewHolder = (BranchLocViewHolder) convertView.getTag();
        } else {
            convertView = mLayoutInflater.inflate(R.layout.list_item_location, parent, false);
            mBranchLocViewHolder = new BranchLocViewHolder();

            mBranchLocViewHolder.txtSPBranchLocality = convertView.findViewById(R.id.txtSPLocality);
            mBranchLocViewHolder.txtSPBranchAddress = convertView.findViewById(R.id.txtSPAddress);
            mBranchLocViewHolder.txtSPBranchDistance = convertView.findViewById(R.id.txtSPDistance);

            convertView.setTag(mBranchLocViewHolder);
        }

        mBranchLocViewHolder.txtSPBranchLocality.setText(mSPBranch.getLocality());
        mBranchLocViewHolder.txtSPBranchAddress.setText(mSPBranch.getLocations());

        Log.e("SPBRANCH", "Branch SP ID: " + mSPBranch.getSp_ID());

        // Without a known location, the distance text is not set for this row.
        if (SliderMainActivity.myLocation != null) {
            // Distance from the user's location to the branch, in kilometres
            Location mLocation = new Location("");
            // Coordinates arrive as strings; a null or non-numeric value makes parseDouble throw.
            mLocation.setLatitude(Double.parseDouble(mSPBranch.getLatitude()));
            mLocation.setLongitude(Double.parseDouble(mSPBranch.getLongitude()));

            // distanceTo returns metres, converted here to kilometres.
            float mDistance = SliderMainActivity.myLocation.distanceTo(mLocation) / 1000.0F;
            // "#.#" keeps at most one decimal and drops a trailing zero; 2345 m gives "2.3 KM" and
            // 5000 m gives "5 KM".
            DecimalFormat d = new DecimalFormat("#.#");
            mBranchLocViewHolder.txtSPBranchDistance.setText(d.format(mDistance) + " KM");
        }

        return convertView;
    }

    /*---------- ViewHolder for Branch listing ----------*/
    static class BranchLocViewHolder {
        TextView txtSPBranchLocality, txtSPBranchAddress, txtSPBranchDistance;
    }
}
