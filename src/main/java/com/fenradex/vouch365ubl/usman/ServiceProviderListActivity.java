/*
 * Lists the offers of one category in the saved city across tabs, each a GenericOfferListFragment
 * fed from its own endpoint, and can switch to a map of the current tab's companies. onCreate
 * reads the category and default tab from the intent, builds the tabs and wires search, filter,
 * back and the view toggle. Search text goes to the tab on screen, while filter choices go to
 * every tab. The map takes its centre from coordinates kept in preferences and draws one marker
 * per company of the shown tab. A marker tap opens ServiceProviderActivity, and changing tab while
 * the map is shown redraws the markers.
 */
package com.fenradex.vouch365ubl.usman;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.CityData;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceProviderListActivity extends BaseActivity implements OnMapReadyCallback, SearchFilterBottomSheet.FilterData {

    private ViewPager vpOffers;
    private TabLayout mTabLayout;
    /**
     * mCategory comes from the intent extra "cat"; it picks the category sent to every endpoint
     * and whether a premium tab exists. mDefaultTab is a tab key such as "new", mapped by
     * getTabPosition.
     */
    private String mCategory, mDefaultTab;
    private TextView txtCategory, txtCity, btnViewType;
    private FragmentTabAdapter mFragmentTabAdapter;
    private List<Fragment> fragments;
    private GoogleMap mGoogleMap;
    private FrameLayout mapContainer;
    /**
     * Camera centre, read from the preference keys "mp_lati" and "mp_logi" when the map becomes
     * ready.
     */
    private double mpLati, mpLogi;
    private LatLng cameraLatLng;
    private SupportMapFragment mapFragment;
    /**
     * Companies of the tab drawn last; marker snippets are indexes into this list.
     */
    private List<CompanyData> companyDataList;
    private ImageView btnBack, btnSearchFilter;
    private EditText edtSearch;
    /**
     * Filters chosen last in the bottom sheet, handed back to it when it opens again; null until
     * the first choice.
     */
    private HashMap<String, String> filters;
    private TextView txtFilterCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider_list);

        vpOffers = findViewById(R.id.vpOffers);
        mTabLayout = findViewById(R.id.tabLayout);
        txtCategory = findViewById(R.id.txtCategory);
        txtCity = findViewById(R.id.txtCity);
        btnViewType = findViewById(R.id.btnViewType);
        mapContainer = findViewById(R.id.mapContainer);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        btnBack = findViewById(R.id.btnBack);
        btnSearchFilter = findViewById(R.id.btnSearchFilter);
        edtSearch = findViewById(R.id.edtSearch);
        txtFilterCount = findViewById(R.id.txtFilterCount);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Search applies only to the tab shown while typing. fragments is assigned later
                // in onCreate, before any text can be entered.
                GenericOfferListFragment fragment = (GenericOfferListFragment) fragments.get(vpOffers.getCurrentItem());
                fragment.setSearchQuery(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sheet gets the category and the current filters and reports back through
                // onSelected.
                SearchFilterBottomSheet bottomSheet = SearchFilterBottomSheet.newInstance(mCategory, filters);
                bottomSheet.filterListener = ServiceProviderListActivity.this;
                bottomSheet.show(getSupportFragmentManager(), SearchFilterBottomSheet.class.getName());

            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label names the view it switches to, so "MAP" means the list is
                // shown now.
                if (btnViewType.getText().equals("MAP")) {
                    vpOffers.setVisibility(View.GONE);
                    mapContainer.setVisibility(View.VISIBLE);
                    // onMapReady runs once the map is ready, and it draws the markers.
                    mapFragment.getMapAsync(ServiceProviderListActivity.this);
                    btnViewType.setText("LIST");

                    // The city list is fetched to store the saved city's coordinates. onMapReady
                    // uses whatever is in preferences when it runs, which is 0,0 if nothing was
                    // ever stored.
                    mWebService.getCityList("https://api.offers-app.example/city/get_cities/").enqueue(new Callback<List<CityData>>() {
                        @Override
                        public void onResponse(Call<List<CityData>> call, Response<List<CityData>> response) {

                            for (int i = 0; i < response.body().size(); i++) {
                                // The stored city name must match exactly, with "karachi" as the
                                // default when none is saved.
                                if (pref.getString(AppConstants.key_CITY, "karachi").equals(response.body().get(i).getName())) {
                                    // Each value passes through Double.parseDouble before being
                                    // stored as text, so onMapReady can parse it back.
                                    pref.edit().putString("mp_lati", String.valueOf(Double.parseDouble(response.body().get(i).getLatitude()))).apply();
                                    pref.edit().putString("mp_logi", String.valueOf(Double.parseDouble(response.body().get(i).getLongitude()))).apply();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<List<CityData>> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });

                } else {
                    btnViewType.setText("MAP");
                    // mGoogleMap is still null if the map has not become ready yet.
                    if (mGoogleMap != null)
                        mGoogleMap.clear();
                    mapContainer.setVisibility(View.GONE);
                    vpOffers.setVisibility(View.VISIBLE);
                }
            }
        });

        if (getIntent() != null) {
            mCategory = getIntent().getStringExtra("cat");
            mDefaultTab = getIntent().getStringExtra("tab");
            txtCategory.setText(getCategoryTitle(mCategory));
        }

        // The saved city, "karachi" by default, is shown and also passed to getlocCity.
        txtCity.setText(getCityName(pref.getString(AppConstants.key_CITY, "karachi")));
        getlocCity(getCityName(pref.getString(AppConstants.key_CITY, "karachi")));

        GenericOfferListFragment myOffers = GenericOfferListFragment.newInstance("https://api.offers-app.example/api/sp/ot/my/city/", mCategory);
        GenericOfferListFragment monthlyOffers = GenericOfferListFragment.newInstance("https://api.offers-app.example/api/sp/ot/monthly/city/", mCategory);
        GenericOfferListFragment newOffers = GenericOfferListFragment.newInstance("https://api.offers-app.example/api/sp/ot/new/city/", mCategory);

        // Tab order is my, new, then premium only for "restaurant", then monthly; for "restaurant"
        // monthly is index 3, otherwise index 2.
        fragments = new ArrayList<>();
        fragments.add(myOffers);
        fragments.add(newOffers);
        // mCategory must be non-null here, so the intent has to carry "cat".
        if (mCategory.equals("restaurant")) {
            GenericOfferListFragment premiumOffers = GenericOfferListFragment.newInstance("https://api.offers-app.example/api/sp/ot/premium/city/", mCategory);
            fragments.add(premiumOffers);
        }
        fragments.add(monthlyOffers);

        mFragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        vpOffers.setAdapter(mFragmentTabAdapter);
        // A limit of 3 keeps all of the up to four tabs loaded, so switching tabs does not
        // recreate them.
        vpOffers.setOffscreenPageLimit(3);

        vpOffers.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Markers are redrawn for the new tab only while the map is ready and visible;
                // otherwise the next MAP tap draws them through onMapReady.
                if (mGoogleMap != null && mapContainer.getVisibility() == View.VISIBLE) {
                    mGoogleMap.clear();
                    drawMarkers();
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The pager is positioned before setupWithViewPager, so the tab strip starts on the same
        // tab.
        if (mDefaultTab != null) {
            vpOffers.setCurrentItem(getTabPosition(mDefaultTab));
        }
        mTabLayout.setupWithViewPager(vpOffers);


    }

    /**
     * Maps a tab key to a pager index, matching the order built in onCreate when the premium tab
     * is present; "monthly" gives 3, and unknown keys give 0, the my tab.
     */
    private int getTabPosition(String tab) {

        switch (tab) {
            case "my":
                return 0;
            case "new":
                return 1;
            case "premium":
                return 2;
            case "monthly":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Adds one marker per company of the current tab and animates the camera to fit them all with
     * 100 pixels of padding. A null or empty list draws nothing and leaves the camera where it is.
     */
    private void drawMarkers() {
        companyDataList = ((GenericOfferListFragment) fragments.get(vpOffers.getCurrentItem())).getAllCompanyData();

        if (companyDataList != null && companyDataList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < companyDataList.size(); i++) {
                Double lat = Double.parseDouble(companyDataList.get(i).getLatitude());
                Double lng = Double.parseDouble(companyDataList.get(i).getLongitude());

                // The snippet is the list index; the third company gets "2", which the marker
                // click handler turns back into a position.
                mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).snippet(String.valueOf(i)).title("company"));
                builder.include(new LatLng(lat, lng));
            }

            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Missing coordinates default to "0", which gives a 0,0 centre.
        mpLati = Double.parseDouble(pref.getString("mp_lati", "0"));
        mpLogi = Double.parseDouble(pref.getString("mp_logi", "0"));
        cameraLatLng = new LatLng(mpLati, mpLogi);

        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // The tab's title becomes the "tab" extra, which isPremium in
                // ServiceProviderActivity compares with "DELIVERY".
                GenericOfferListFragment fragment = (GenericOfferListFragment) fragments.get(vpOffers.getCurrentItem());

                // the marker snippet holds the index into companyDataList
                int pos = Integer.parseInt(marker.getSnippet());

                Intent spIntent = new Intent(ServiceProviderListActivity.this, ServiceProviderActivity.class);
                // The company comes from companyDataList, the list drawn last, not from the
                // fragment again.
                spIntent.putExtra("companyData", companyDataList.get(pos));
                spIntent.putExtra("category", mCategory);
                spIntent.putExtra("tab", fragment.getTitle());
                startActivity(spIntent);
                // Returning true consumes the click, so the map does not also run its default
                // marker behaviour of centring and showing the info window.
                return true;
            }
        });
        // Zoom 0 with no tilt or bearing centres a whole-world view on the city point; drawMarkers
        // then animates to the markers if there are any.
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(cameraLatLng, 0f, 0f, 0f)));
        drawMarkers();

    }

    @Override
    public void onSelected(HashMap<String, String> filter) {
        // Kept so the next bottom sheet opens with these choices.
        filters = filter;
        // A non-empty map is applied to every tab and its size shown as a badge, so two filters
        // show "2". An empty map hides the badge and reloads every tab without filters.
        if (filter.size() > 0) {
            for (Fragment fragment : fragments) {
                GenericOfferListFragment gFrag = (GenericOfferListFragment) fragment;
                gFrag.filter(filter);
            }
            txtFilterCount.setVisibility(View.VISIBLE);
            txtFilterCount.setText(String.valueOf(filters.size()));
        } else {
            txtFilterCount.setVisibility(View.GONE);
            for (Fragment fragment : fragments) {
                GenericOfferListFragment gFrag = (GenericOfferListFragment) fragment;
                gFrag.refresh();
            }
        }

    }
}
