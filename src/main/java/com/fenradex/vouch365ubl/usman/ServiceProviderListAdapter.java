/*
 * Backs a list of service providers (CompanyData) with one row per entry and filters that list by
 * name. getView recycles rows through a view holder, loads each logo with Fresco, and greys out
 * and locks rows based on shared preferences for user activity and premium status. Filtering runs
 * in groupFilter. performFiltering builds matches from originalDataSet or, when the query only
 * grew, from the previous matches. publishResults then swaps a copy into dataSet, which getCount,
 * getItem and getView all read. dataSetChanged resets both the shown list and the unfiltered copy.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceProviderListAdapter extends BaseAdapter implements Filterable {
    private List<CompanyData> dataSet;
    private Context context;
    private int lastPosition = -1;
    private LayoutInflater inflater;
    private GenericOfferListFragment mFragment;
    private Location myLocation;
    private static final String TAG = "SPListAdapter";

    /**
     * Category whose logo every unlocked row shows. While it is null, the first unlocked row that
     * is bound fills it from that row's company, and later rows reuse that value.
     */
    private String mCategory=null;

    /**
     * Kept as a field, but it only has meaning inside one getView call, which sets it before any
     * use.
     */
    private CompanyViewHolder companyViewHolder;

    /**
     * The fragment must be a GenericOfferListFragment or the cast throws. The data list itself
     * becomes dataSet until the first filtering, which shows a copy; originalDataSet is a separate
     * copy.
     */
    public ServiceProviderListAdapter(Context ctx, List<CompanyData> data, Fragment fragment, String mCategory) {
        context = ctx;
        dataSet = data;
        mFragment = (GenericOfferListFragment) fragment;
        inflater = LayoutInflater.from(ctx);
        this.mCategory=mCategory;
        this.originalDataSet = new ArrayList<>(data);
    }

    private List<CompanyData> originalDataSet;
    private List<CompanyData> filteredDataSet;
    /**
     * Length of the last applied query. The value 99 means there is no previous query, so the next
     * non-empty query of up to 99 characters restarts from the full list.
     */
    private int filterCharLen = 99;
    /** The last applied query; a longer query that does not start with it searches the full list. */
    private String filterQuery = "";

    /**
     * Returns the list currently shown, which after any filtering is the filtered copy and not
     * originalDataSet.
     */
    public List<CompanyData> getAllItems() {
        return dataSet;
    }

    /**
     * Replaces the shown list and also resets the unfiltered copy, so a later empty query brings
     * back this data rather than the data passed to the constructor, and the next query searches it.
     */
    public void dataSetChanged(List<CompanyData> data) {
        this.dataSet = data;
        originalDataSet = new ArrayList<>(dataSet);
        filterCharLen = 99;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an entry's id changes whenever filtering removes rows ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        companyViewHolder=null;


        final CompanyData company = dataSet.get(position);

        // Only a newly inflated row gets its views looked up and a Fresco hierarchy built. A
        // recycled row reuses the holder stored in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_offer_listview, parent, false);

            companyViewHolder=new CompanyViewHolder();

            companyViewHolder.loader =view.findViewById(R.id.progressBar);
            companyViewHolder.companyLogo = view.findViewById(R.id.image);
            companyViewHolder.companyName = view.findViewById(R.id.name);
            companyViewHolder.companyTypeIcon = view.findViewById(R.id.icon);
            companyViewHolder.companyDistance = view.findViewById(R.id.address);
            companyViewHolder.container = view.findViewById(R.id.container);





            // Logos fade in over 300 ms, and a ring drawable that turns once per 2000 ms serves as
            // the progress image meanwhile.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                    .setFadeDuration(300)
                    .setProgressBarImage(new AutoRotateDrawable(context.getResources()
                            .getDrawable(R.drawable.vector_drawable_ring), 2000))
                    .build();

            companyViewHolder.companyLogo.setHierarchy(hierarchy);

            // The tag is what the else branch reads back when this row view is recycled.
            view.setTag(companyViewHolder);
        } else {
            companyViewHolder=(CompanyViewHolder)view.getTag();


        }



        // Inactive users and non-premium users on the "DELIVERY" tab (premium offers) get a grey
        // row and a lock icon. Everyone else gets the category logo.
        if (PreferenceManager.getDefaultSharedPreferences(context).getInt(AppConstants.key_user_active, 0) == 1) {
            if (mFragment.getTitle().equals("DELIVERY")) {
                if (PreferenceManager.getDefaultSharedPreferences(context).getString(AppConstants.key_user_premium, "").equals("0")) {

                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("switch_check", false)) {
                        companyViewHolder.container.setBackgroundColor(Color.LTGRAY);
                    } else {
                        companyViewHolder.container.setBackgroundColor(Color.LTGRAY);
                    }

                    companyViewHolder.companyTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_icon));
                } else {
                    // context must be a BaseActivity or the cast throws. The cached category and
                    // the icon view are handed to its setLogo.
                    if(mCategory==null)
                        mCategory=company.category;
                    ((BaseActivity) context).setLogo(mCategory, companyViewHolder.companyTypeIcon);

                }
            } else {
                if(mCategory==null)
                    mCategory=company.category;
                ((BaseActivity) context).setLogo(mCategory, companyViewHolder.companyTypeIcon);
            }
        } else {


            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("switch_check", false)) {
                companyViewHolder.container.setBackgroundColor(Color.LTGRAY);
            } else {
                view.setBackgroundColor(Color.LTGRAY);
            }

            companyViewHolder.companyTypeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.lock_icon));
        }


        // The logo string is parsed as a URI and loaded by Fresco into the hierarchy built when
        // the row was inflated.
        Uri imageUri = Uri.parse(company.getLogo());
        companyViewHolder.companyLogo.setImageURI(imageUri);

        companyViewHolder.companyName.setText(company.getName());

        companyViewHolder.companyDistance.setText(company.getLocality());

        // Shows at most one decimal and no trailing zero: 2.36 gives "2.4 km away" and 3.0 gives
        // "3 km away". A distance of exactly 0 adds no suffix, leaving only the locality.
        DecimalFormat df = new DecimalFormat("#.#");
        if(company.getDistance() !=0.0f) {
            companyViewHolder.companyDistance.append(" - " + df.format(company.getDistance()) + " km away");
        }

        return view;
    }


    @Override
    public Filter getFilter() {
        return groupFilter;
    }

    /**
     * Keeps filterCharLen, filterQuery and filteredDataSet between calls, so each query's result
     * depends on the query before it.
     */
    private Filter groupFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            Log.e(TAG, "Filter String: " + constraint);
            // A null or empty query shows originalDataSet again and resets filterCharLen, but
            // leaves filterQuery unchanged.
            if (constraint != null && constraint.length() > 0) {
                // Restart from the full list unless the query only got longer
                if(constraint.length() <= filterCharLen || !constraint.toString().toLowerCase().startsWith(filterQuery))
                    filteredDataSet = new ArrayList<>(originalDataSet);

                // Matches are collected apart; the shown list is swapped in publishResults, on the
                // UI thread.
                List<CompanyData> matches = new ArrayList<>();
                // Matching is a case-insensitive substring test on getName(). Example: after "pi"
                // matched 5 names, typing "piz" (length 3 > 2, starts with "pi") scans only those
                // 5. Deleting back to "p" (1 <= 3) scans the full list again.
                for (int i = 0; i < filteredDataSet.size(); i++) {
                    if(filteredDataSet.get(i).getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        Log.e(TAG, "Matched item: "+ filteredDataSet.get(i).getName());
                        matches.add(filteredDataSet.get(i));
                    }
                }

                // filteredDataSet keeps these matches so that a following, longer query can narrow
                // them further.
                filteredDataSet = matches;

                results.values = filteredDataSet;
                results.count = filteredDataSet.size();

                // Both are recorded after the scan, with the query lowercased, so the next call
                // compares against this query.
                filterCharLen = constraint.length();
                filterQuery = constraint.toString().toLowerCase();
            } else {
                results.values = originalDataSet;
                results.count = originalDataSet.size();

                filterCharLen = 99;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A copy is shown, so later filtering that replaces filteredDataSet never changes the
            // list under the ListView. With zero matches the list is invalidated rather than
            // refreshed.
            dataSet = new ArrayList<>((List<CompanyData>) results.values);
            if(results.count > 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }
    };

    /**
     * Caches one row's child views. It is stored as the row view's tag.
     */
    private  static class CompanyViewHolder {
        ProgressBar loader;
        SimpleDraweeView companyLogo;
        TextView companyName;
        ImageView companyTypeIcon;
        TextView companyDistance;
        RelativeLayout container;

    }

}
