/*
 * Shared base for fragments hosted by a BaseActivity. onAttach captures the host, builds a
 * ConnectionDetector and reads the switch_check preference, and onActivityCreated turns on the
 * options menu. Subclasses use the helpers to start background GET requests through ResponseGetter
 * and to parse a JSON array of companies into six per-category lists, each company carrying its
 * distance from the current location. Other helpers keep those lists in the fragment's arguments
 * under state_bundle, size a GridView to fit all its rows, and offer a search listener for
 * SearchView.
 */
package com.fenradex.vouch365ubl.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.ConnectionDetector;
import com.fenradex.vouch365ubl.Utilities.GPSTracker;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BaseFragment extends Fragment {
    public BaseActivity baseActivity;
    public ConnectionDetector connectionDetector;

    /**
     * Starts true, but onAttach always replaces it with the stored switch_check value, which is
     * false when the key is absent.
     */
    public boolean switchCheck = true;
    private GPSTracker gpsTracker;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseActivity, and the helpers
        // below rely on baseActivity.
        baseActivity = (BaseActivity) activity;
        connectionDetector = new ConnectionDetector(baseActivity);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(baseActivity);
        switchCheck = sharedPref.getBoolean("switch_check", false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public void runGetRequest(Context context, String url, boolean isLoaderVisible, ResponseGetter.OnTaskCompleted compListener) {
        ResponseGetter performBackgroundTask = new ResponseGetter(context, url, null, compListener, 1);
        performBackgroundTask.dialogShouldShow = isLoaderVisible;
        // From Honeycomb on, THREAD_POOL_EXECUTOR lets several requests run in parallel; older
        // releases use plain execute().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            performBackgroundTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            performBackgroundTask.execute();
    }

    /**
     * Parses the JSON array text in jsonArrayText into CompanyData items and appends each to the list
     * for its category; the lists are filled in place and never cleared first.
     */
    public void FetchData(int modeCode, String jsonArrayText, List<CompanyData> bodyOffers, List<CompanyData> kidsOffers, List<CompanyData> leisureOffers, List<CompanyData> restaurantOffers, List<CompanyData> servicesOffers, List<CompanyData> travelOffers) throws JSONException {
        final Gson gson = new GsonBuilder().create();
        JSONArray jsonArray = new JSONArray(jsonArrayText);
        // A new GPSTracker is stored on each call, and the location is read again for every
        // company in the loop.
        gpsTracker = new GPSTracker(baseActivity);
        for (int i = 0; i < jsonArray.length(); i++) {
            CompanyData company = gson.fromJson(jsonArray.get(i).toString(), CompanyData.class);
            // Without a location fix, the company's distance is left unset.
            if(gpsTracker.getLocation()!=null)
            {
                Location outletLocation = new Location("");
                outletLocation.setLatitude(Double.parseDouble(company.getLatitude()));
                outletLocation.setLongitude(Double.parseDouble(company.getLongitude()));
                // distanceTo returns metres, so dividing by 1000 gives kilometres: an outlet 2,500
                // m away gets 2.5. Latitude and longitude must parse as doubles, or parseDouble
                // throws NumberFormatException.
                float distance = gpsTracker.getLocation().distanceTo(outletLocation) / 1000;
                company.setDistance(distance);

            }
            // Categories match exactly and case-sensitively. A company whose category is none of
            // the six is parsed but added to no list.
            switch (company.getCategory()) {
                case "body":
                    bodyOffers.add(company);
                    break;
                case "kids":
                    kidsOffers.add(company);
                    break;
                case "leisure":
                    leisureOffers.add(company);
                    break;
                case "restaurant":
                    restaurantOffers.add(company);
                    break;
                case "services":
                    servicesOffers.add(company);
                    break;
                case "travel":
                    travelOffers.add(company);
                    break;
            }
        }
    }

    /**
     * Each list is cast to Serializable, so the List implementations passed in must be
     * serializable or the cast throws.
     */
    public void saveStateToArguments(Fragment fragment, List<CompanyData> bodyOffers, List<CompanyData> kidsOffers, List<CompanyData> leisureOffers, List<CompanyData> restaurantOffers, List<CompanyData> servicesOffers, List<CompanyData> travelOffers) {
        Bundle bundle = new Bundle();
        // With no view, nothing is written and any earlier state_bundle stays in place. The
        // services list is stored under the key service, the same key the restore method reads.
        if (fragment.getView() != null) {
            bundle.putSerializable("body", (Serializable) bodyOffers);
            bundle.putSerializable("kids", (Serializable) kidsOffers);
            bundle.putSerializable("leisure", (Serializable) leisureOffers);
            bundle.putSerializable("restaurant", (Serializable) restaurantOffers);
            bundle.putSerializable("travel", (Serializable) travelOffers);
            bundle.putSerializable("service", (Serializable) servicesOffers);
            fragment.getArguments().putBundle("state_bundle", bundle);
        }
    }


    /**
     * Returns true when saved state exists, after adding the saved entries to the caller's lists.
     */
    public boolean restoreStateFromArguments(Fragment fragment, List<CompanyData> bodyOffers, List<CompanyData> kidsOffers, List<CompanyData> leisureOffers, List<CompanyData> restaurantOffers, List<CompanyData> servicesOffers, List<CompanyData> travelOffers) {
        // Saved entries are appended to whatever the lists already hold, so non-empty lists end up
        // with duplicates.
        Bundle b = fragment.getArguments().getBundle("state_bundle");
        if (b != null) {
            bodyOffers.addAll((List<CompanyData>) b.getSerializable("body"));
            kidsOffers.addAll((List<CompanyData>) b.getSerializable("kids"));
            leisureOffers.addAll((List<CompanyData>) b.getSerializable("leisure"));
            restaurantOffers.addAll((List<CompanyData>) b.getSerializable("restaurant"));
            travelOffers.addAll((List<CompanyData>) b.getSerializable("travel"));
            servicesOffers.addAll((List<CompanyData>) b.getSerializable("service"));

            return true;
        }
        return false;
    }
    /**
     * Sets the grid height to the first item's measured height times the row count, assuming every
     * row is as tall as the first item.
     */
    public void setGridViewHeightBasedOnChildren(GridView gridView, int columns) {
        ListAdapter listAdapter = gridView.getAdapter();
        // With no adapter or no items, the layout params are left unchanged.
        if (listAdapter == null) {
            return;
        }

        int items = listAdapter.getCount();
        int rows = 0;

        if (items > 0) {
            View listItem = listAdapter.getView(0, null, gridView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int totalHeight = listItem.getMeasuredHeight();
            // When items do not exceed columns, one row holds them all and totalHeight stays one
            // item high. Otherwise rows is items/columns rounded up by integer division: 7 items
            // in 3 columns gives 7/3 = 2 with remainder 1, so 3 rows.
            if (items > columns){
                float x = 1;
                if (items % columns == 0) // check if the items fill whole rows
                {
                    x = items/columns;
                    rows = (int) x;
                }// then set rows
                else{
                    x = items/columns;
                    x = x + 1;
                    rows = (int) x;
                }

                totalHeight *= rows;
            }

            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Both callbacks return false, so the SearchView applies its default handling to submits and
     * text changes.
     */
    public SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            return false;
        }
    };


}
