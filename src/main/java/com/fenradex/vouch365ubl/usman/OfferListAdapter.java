/*
 * Binds a list of VouchData offers to list rows for one category. Each row shows a title, an image
 * and a validity line. Row views are recycled through a holder stored in the view's tag, which
 * saves repeating the findViewById lookups. The logo for an unredeemed offer comes from the
 * hosting BaseActivity.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfferListAdapter extends BaseAdapter {
    private Context mContext;
    private List<VouchData> mVouchDataList;
    private LayoutInflater mLayoutInflater;
    private String category;
    private BaseActivity mBaseActivity;
    private boolean isPremium;

    /**
     * Caches the three child views of a row so a recycled row skips the lookups.
     */
    static class OfferViewHolder {
        ImageView offerImage;
        TextView offerTitle;
        TextView offerValidity;

    }

    /**
     * The context must be a BaseActivity, because it is cast for setLogo. Any other Context throws
     * ClassCastException here.
     */
    public OfferListAdapter(Context mContext, List<VouchData> mVouchDataList, String category) {
        this.mContext = mContext;
        this.category = category;
        this.mVouchDataList = mVouchDataList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        mBaseActivity = (BaseActivity) mContext;
    }
    public void setPremium(boolean isPremiumMember){
        this.isPremium=isPremiumMember;
    }

    @Override
    public int getCount() {
        return mVouchDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mVouchDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VouchData data = mVouchDataList.get(position);
        OfferViewHolder holder;
        // A null convertView means no recycled row is available. A new row is inflated and its
        // holder attached. Otherwise the holder saved on the earlier pass is reused.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_brand, parent, false);
            holder = new OfferViewHolder();
            holder.offerImage = convertView.findViewById(R.id.image);
            holder.offerTitle = convertView.findViewById(R.id.deal);
            holder.offerValidity = convertView.findViewById(R.id.deal_Validate);
            convertView.setTag(holder);
        } else {
            holder = (OfferViewHolder) convertView.getTag();
        }
        holder.offerTitle.setText(data.getName());
        // Expiry dates come in as yyyy-MM-dd and are shown as day, short month name and year. Both
        // formats use the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = dateFormat2.parse(data.getExpdate());
            // Redeemed is checked only after the date parses. If parsing throws, the image and
            // validity text are left untouched, so a recycled row keeps the previous row's values.
            if (data.getRedeemed().equals("1")) {
                holder.offerImage.setImageResource(R.drawable.ic_voucher_used);
                holder.offerValidity.setText("Already Redeemed");
            } else {
                mBaseActivity.setLogo(category, holder.offerImage);
                // Clears any color filter that a recycled row may still carry.
                holder.offerImage.clearColorFilter();
                holder.offerValidity.setText("Valid Until " + dateFormat.format(date));
            }
        } catch (ParseException e){
            e.printStackTrace();
        }
        return convertView;
    }
}
