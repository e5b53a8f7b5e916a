/*
 * Shows a pull-to-refresh list of companies fetched from a web service, sorted so the nearest come
 * first when the device location is known. newInstance stores a base URL and a category in the
 * arguments, onCreate reads them back, and onCreateView builds an empty adapter and starts the
 * first load. refresh builds its URL from the tab title, while filter posts filter criteria to a
 * fixed search endpoint. Both give each company a distance, sort the list, hand it to the adapter
 * and set row clicks to open a detail screen. The web service client lives on baseActivity and is
 * created by whichever of the two calls runs first.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GenericOfferListFragment extends BaseFragmentExtension {


    // the fragment initialization parameters
    private static final String URL = "url";
    private static final String CATEGORY = "cat";
    protected ListView mListView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected TextView txtMsg;
    private ServiceProviderListAdapter mServiceProviderListAdapter;

    private String mUrl;
    private String mCategory;

    private Location myLocation;

    /**
     * Returns null until onCreateView has built the adapter, so callers must handle null before
     * the view exists.
     */
    public List<CompanyData> getAllCompanyData()
    {
        List<CompanyData> allDealsList = null;
        if (mServiceProviderListAdapter != null) {
            allDealsList = mServiceProviderListAdapter.getAllItems();
        }
        return allDealsList;
    }

    /**
     * Before onCreateView the adapter is null and the query is silently dropped; it is not kept
     * for later.
     */
    public void setSearchQuery(CharSequence newText) {
        if (mServiceProviderListAdapter != null) {
            mServiceProviderListAdapter.getFilter().filter(newText);
        }
    }

    /**
     * Both values go into the arguments bundle because, when the system re-creates the fragment,
     * only the no-arg constructor runs and onCreate reads them back from there.
     */
    public static GenericOfferListFragment newInstance(String url, String category) {
        GenericOfferListFragment fragment = new GenericOfferListFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(CATEGORY, category);
        fragment.setArguments(args);
        // Sets the base class field, not this class's own mUrl
        ((BaseFragmentExtension) fragment).mUrl = url;
        return fragment;
    }

    public GenericOfferListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance; mUrl and mCategory then stay null and end up as "null" inside request URLs.
        if (getArguments() != null) {
            mUrl = getArguments().getString(URL);
            mCategory = getArguments().getString(CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View retval = inflater.inflate(R.layout.layout_pull_refresh_list, container, false);

        mListView = retval.findViewById(R.id.listView);
        txtMsg = retval.findViewById(R.id.txtrefreshMsg);
        mSwipeRefreshLayout = retval.findViewById(R.id.refresher);
        // The adapter starts empty and is filled only when a response arrives; it also receives
        // this fragment and the category.
        mServiceProviderListAdapter = new ServiceProviderListAdapter(getContext(), new ArrayList<CompanyData>(), this, mCategory);
        mListView.setAdapter(mServiceProviderListAdapter);

        // refresh uses mSwipeRefreshLayout and the adapter at once and in its callback, so it must
        // run after both are assigned here.
        refresh();//To load from Server.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        return retval;
    }

    /**
     * The map is sent as the request body, and the path ignores mUrl: it is the city stored in
     * preferences (default "karachi") plus the category, e.g. ".../filteredsearch/karachi/food"
     * for category "food".
     */
    public void filter(HashMap<String, String> filteredData){
        mSwipeRefreshLayout.setRefreshing(true);

        if (baseActivity.mWebService == null)
            baseActivity.mWebService = WebServiceFactory.getInstance();

        String url = "https://api.offers.example/" + "company/filteredsearch/" + baseActivity.pref.getString(AppConstants.key_CITY,"karachi") + "/" + mCategory;

        baseActivity.mWebService.postFilterCompanyData(url, filteredData).enqueue(new Callback<List<CompanyData>>() {
            @Override
            public void onResponse(Call<List<CompanyData>> call, Response<List<CompanyData>> response) {
                // The spinner is stopped before the body is checked, so it also clears when the
                // body is null.
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                List<CompanyData> companyDataList = response.body();
                // With a null body the adapter keeps its previous list and the click listener is
                // left as it was.
                if (companyDataList != null) {
                    for (int i = 0; i < companyDataList.size(); i++) {

                        CompanyData comp = companyDataList.get(i);


                        // distanceTo gives meters and the division stores kilometers, so 2500 m
                        // becomes 2.5. With no known location, each company keeps whatever
                        // distance it already had.
                        if (SliderMainActivity.myLocation != null){
                            Location companyLocation = new Location(comp.getName());
                            companyLocation.setLatitude(Double.parseDouble(comp.getLatitude()));
                            companyLocation.setLongitude(Double.parseDouble(comp.getLongitude()));
                            float dist = SliderMainActivity.myLocation.distanceTo(companyLocation);
                            Log.e("Debug", "Company Distance: "+dist);
                            dist= dist / 1000.00f;
                            comp.setDistance(dist);

                        }
                    }



                    // Float.compare sorts in ascending order of getDistance, so the nearest
                    // company comes first.
                    Collections.sort(companyDataList, new Comparator<CompanyData>() {
                        @Override
                        public int compare(CompanyData o1, CompanyData o2) {
                            return Float.compare(o1.getDistance(), o2.getDistance());
                        }
                    });

                    mServiceProviderListAdapter.dataSetChanged(companyDataList);
                    // The listener looks the clicked row up in the adapter at click time, so it
                    // follows whatever list dataSetChanged last installed.
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), ServiceProviderActivity.class);
                            intent.putExtra("companyData", (CompanyData) mServiceProviderListAdapter.getItem(position));
                            intent.putExtra("category", ((CompanyData) mServiceProviderListAdapter.getItem(position)).category);
                            // The detail screen receives the fragment title as its "tab" extra.
                            intent.putExtra("tab", getTitle());
                            getActivity().startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<CompanyData>> call, Throwable t) {
                t.printStackTrace();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * The URL is mUrl plus a suffix chosen by tab title: FAVORITES adds the stored user id (empty
     * if none), SEARCH adds city, "/" and the host's current query, and any other tab adds city,
     * "/cat/" and the category. With city "karachi" and category "food" the last case gives mUrl +
     * "karachi/cat/food".
     */
    public void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);

        if (baseActivity.mWebService == null)
            baseActivity.mWebService = WebServiceFactory.getInstance();

        String url = "";
        if (getTitle().equals("FAVORITES")){
            url = mUrl + baseActivity.pref.getString(AppConstants.key_user_id, "");
        } else if(getTitle().equals("SEARCH")){
            // This works only when the host activity is a SliderMainActivity; any other host makes
            // the cast throw ClassCastException.
            String query= ((SliderMainActivity)getActivity()).getSearchQuery();
            url = mUrl + baseActivity.pref.getString(AppConstants.key_CITY,"karachi") + "/" + query;
        }else {
            url = mUrl + baseActivity.pref.getString(AppConstants.key_CITY, "karachi") + "/cat/" + mCategory;
        }


        baseActivity.mWebService.getCompanyDataList(url).enqueue(new Callback<List<CompanyData>>() {
            @Override
            public void onResponse(Call<List<CompanyData>> call, Response<List<CompanyData>> response) {
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                List<CompanyData> companyDataList = response.body();
                if (companyDataList != null ) {
                    // Any non-null body hides an earlier "not found" message, even when the
                    // returned list is empty.
                    txtMsg.setVisibility(View.GONE);
                    for (int i = 0; i < companyDataList.size(); i++) {

                        CompanyData comp = companyDataList.get(i);


                        if (SliderMainActivity.myLocation != null){
                            // A company without usable coordinates keeps distance 0, shown as unknown.
                            try {
                                Location companyLocation = new Location(comp.getName());
                                companyLocation.setLatitude(Double.parseDouble(comp.getLatitude()));
                                companyLocation.setLongitude(Double.parseDouble(comp.getLongitude()));
                                float dist = SliderMainActivity.myLocation.distanceTo(companyLocation);
                                Log.e("Debug", "Company Distance: "+dist);
                                dist= dist / 1000.00f;
                                comp.setDistance(dist);
                            } catch (NumberFormatException | NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    }



                    Collections.sort(companyDataList, new Comparator<CompanyData>() {
                        @Override
                        public int compare(CompanyData o1, CompanyData o2) {
                            return Float.compare(o1.getDistance(), o2.getDistance());
                        }
                    });

                    mServiceProviderListAdapter.dataSetChanged(companyDataList);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), ServiceProviderActivity.class);
                            intent.putExtra("companyData", (CompanyData) mServiceProviderListAdapter.getItem(position));
                            intent.putExtra("category", ((CompanyData) mServiceProviderListAdapter.getItem(position)).category);
                            intent.putExtra("tab", getTitle());
                            getActivity().startActivity(intent);
                        }
                    });
                } else{
                    // With a null body only these five titles show a message; other tabs such as
                    // SEARCH leave the message view as it was, and the old list stays in the
                    // adapter.
                    if (getTitle().equals("ALL OFFERS")){
                        txtMsg.setVisibility(View.VISIBLE);
                        txtMsg.setText("No Offers Found!");
                    }
                    if (getTitle().equals("NEW")){
                        txtMsg.setVisibility(View.VISIBLE);
                        txtMsg.setText("No Offers Found!");
                    }
                    if (getTitle().equals("DELIVERY")){
                        txtMsg.setVisibility(View.VISIBLE);
                        txtMsg.setText("No Offers Found!");
                    }
                    if (getTitle().equals("MONTHLY")){
                        txtMsg.setVisibility(View.VISIBLE);
                        txtMsg.setText("No Offers Found!");
                    }
                    if (getTitle().equals("FAVORITES")){
                        txtMsg.setVisibility(View.VISIBLE);
                        txtMsg.setText("No Favorite Found!");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CompanyData>> call, Throwable t) {
                // A failed call only stops the spinner; the list and any message stay as they
                // were.
                t.printStackTrace();
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
