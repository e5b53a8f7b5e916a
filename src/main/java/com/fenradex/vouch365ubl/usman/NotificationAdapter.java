/*
 * Turns a list of notifications into ListView rows, each with a header image loaded from the
 * server, a title, a body and an action button. getView reuses rows through a holder kept in the
 * row tag, so the image setup runs only once per inflated row. The button depends on the link
 * type: "post" gets no label and no handler, while "spid", "tab" and "url" open a provider screen,
 * a provider list or a view intent for the link.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class NotificationAdapter extends BaseAdapter{

    private List<NotificationData> data;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The list is kept by reference, so the caller's later changes show up on the next getCount or
     * getView call.
     */
    public NotificationAdapter(List<NotificationData> data, Context context) {
        this.data = data;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list order changes.
        return position;
    }

    private class NotificationVH {
        SimpleDraweeView imgNotificationHeader;
        TextView txtNotificationTitle;
        TextView txtNotificationBody;
        Button btnAction;

        NotificationVH(View view) {
            imgNotificationHeader = view.findViewById(R.id.imgNotificationHeader);
            txtNotificationTitle = view.findViewById(R.id.txtNotificationTitle);
            txtNotificationBody = view.findViewById(R.id.txtNotificationBody);
            btnAction = view.findViewById(R.id.btnAction);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationData notificationData = data.get(position);
        NotificationVH vh;
        // Only a newly inflated row gets its image hierarchy: a 300 ms fade and a ring drawable
        // that turns once every 2000 ms while loading.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_notification, parent, false);
            vh = new NotificationVH(convertView);


            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(mContext.getResources());
            builder.setFadeDuration(300);
            builder.setProgressBarImage(new AutoRotateDrawable(mContext.getResources().getDrawable(R.drawable.vector_drawable_ring), 2000));
            GenericDraweeHierarchy hierarchy = builder.build();
            vh.imgNotificationHeader.setHierarchy(hierarchy);

            convertView.setTag(vh);
        } else {
            vh = (NotificationVH) convertView.getTag();
        }

        // The header value is a path appended to the fixed server base.
        Uri uri = Uri.parse("https://api.offers.example/" + notificationData.getHeader());
        vh.imgNotificationHeader.setImageURI(uri);
        vh.txtNotificationTitle.setText(notificationData.getName());
        vh.txtNotificationBody.setText(notificationData.getDesc());
        // The link type must not be null, since equals is called on it directly.
        if (notificationData.getLinktype().equals("post")) {
            vh.btnAction.setText("");
            // A recycled row may still carry another notification's listener.
            vh.btnAction.setOnClickListener(null);
        } else {
            // Every type other than "post", unknown ones included, shows the button text and gets
            // a listener.
            vh.btnAction.setText(notificationData.getbText());
            vh.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    switch (notificationData.getLinktype()) {
                        case "spid":
                            intent = new Intent(mContext, ServiceProviderActivity.class);
                            // The provider screen receives a CompanyData with only sp_ID set, plus
                            // an empty tab.
                            CompanyData companyData = new CompanyData();
                            companyData.sp_ID = notificationData.getSpid();
                            intent.putExtra("companyData", companyData);
                            intent.putExtra("category", notificationData.getCat());
                            intent.putExtra("tab", "");
                            break;
                        case "tab":
                            intent = new Intent(mContext, ServiceProviderListActivity.class);
                            intent.putExtra("cat", notificationData.getCat());
                            intent.putExtra("tab", notificationData.getTab());

                            break;
                        case "url":
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(notificationData.getUrl()));
                            break;
                    }

                    // Unknown link types have nothing to open
                    if (intent != null) {
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        return convertView;
    }

}
