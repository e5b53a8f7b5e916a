/*
 * Shows one service provider on two tabs, offers and details, filled from a details request keyed
 * by the provider id and the stored user id. onCreate reads the chosen list entry, the tab title
 * and the category from the intent. getSPDetails then fetches the details, sets the title and
 * wires the favourite button. On the first load it creates the tab fragments; on later loads it
 * pushes the new data into them. Choosing a branch calls getSPDetails again with that branch's id,
 * so mCompanyDataDetails holds the last non-empty reply. Favorites posts add or remove requests
 * and keeps the flag on both data objects and the icon in step.
 */
package com.fenradex.vouch365ubl.usman;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceProviderActivity extends BaseActivity implements BranchSelectionDialog.BranchSelectionListener {

    private ImageView navBack, btnFav;
    private TextView txtSPName;
    private TabLayout mTabLayout;
    private ViewPager vpServiceProvider;
    private List<Fragment> mFragmentList;
    private FragmentTabAdapter fragmentTabAdapter;
    /**
     * Title of the list tab the user came from, read by isPremium and getTabTitle.
     */
    private String tabTitle;
    private CompanyData mCompanyData;
    /**
     * Details of the provider or branch loaded last; null until the first non-empty reply arrives.
     */
    private CompanyDataDetails mCompanyDataDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_provider);

        if (getIntent() != null) {
            // The list screen puts the chosen CompanyData under "companyData", the tab title under
            // "tab" and the category under "category".
            mCompanyData = getIntent().getExtras().getParcelable("companyData");
            tabTitle = getIntent().getStringExtra("tab");
            // The category is taken from the intent only when the parcel carries none.
            if (mCompanyData.getCategory() == null) {
                mCompanyData.category = getIntent().getStringExtra("category");
            }
        }


        Toolbar mToolbar = findViewById(R.id.toolbar);
        // navBack, txtSPName and btnFav are looked up from the toolbar's root view, the top of the
        // window's view tree, not from the toolbar itself.
        View rootView = mToolbar.getRootView();

        navBack = rootView.findViewById(R.id.navBack);
        txtSPName = rootView.findViewById(R.id.txtSPName);
        btnFav = rootView.findViewById(R.id.btnFav);
        mTabLayout = findViewById(R.id.tabLayout);
        vpServiceProvider = findViewById(R.id.vpServiceProvider);

        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first load uses the id of the entry opened from the list; later loads come from
        // onBranchSelected.
        getSPDetails(mCompanyData.getSp_ID());


    }

    /**
     * True only for the exact upper-case title "DELIVERY", the tab of premium offers; any other
     * casing or a missing tab counts as not premium.
     */
    public boolean isPremium() {
        if ("DELIVERY".equals(tabTitle))
            return true;
        else
            return false;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    /**
     * Fetches details for spID and refreshes the screen. The URL ends in "/spID/userId", so id 42
     * and user 7 give ".../company/details/42/7"; with no stored user id the last segment is
     * empty.
     */
    private void getSPDetails(String spID) {

        if (mWebService == null)
            mWebService = WebServiceFactory.getInstance();

        mWebService.getCompanyDataDetails("https://api.offers-app.example/company/details/" + spID + "/" + pref.getString(AppConstants.key_user_id, "")).enqueue(new Callback<List<CompanyDataDetails>>() {
            @Override
            public void onResponse(Call<List<CompanyDataDetails>> call, Response<List<CompanyDataDetails>> response) {
                // Only the first element of the returned list is used; an error or empty reply
                // leaves the screen as it is.
                if (response.body() == null || response.body().isEmpty())
                    return;
                mCompanyDataDetails = response.body().get(0);

                // The year from the reply is kept in preferences under key_newYear.
                pref.edit().putString(AppConstants.key_newYear, mCompanyDataDetails.getYear()).apply();

                txtSPName.setText(mCompanyDataDetails.getName());

                // Set only once a reply has arrived, and replaced on each later load so the click
                // uses that load's spID.
                btnFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The favourite flag is flipped at once so a second tap sends the opposite
                        // request before the first reply arrives. It acts on the branch shown.
                        if (mCompanyDataDetails.getFavourite().equals("1")) {
                            Favorites(AppConstants.Remove_Fav, spID);
                            mCompanyDataDetails.setFavourite("0");
                        } else {
                            Favorites(AppConstants.Add_Fav, spID);
                            mCompanyDataDetails.setFavourite("1");
                        }

                    }
                });

                // The distance from the list entry is copied in before the details reach the
                // fragments.
                mCompanyDataDetails.setDistance(mCompanyData.getDistance());

                // The first load builds the pager. Offers must stay at index 0 and details at
                // index 1, because the else branch casts by position.
                if (mFragmentList == null) {
                    mFragmentList = new ArrayList<>();
                    mFragmentList.add(SPOffersFragment.newInstance("https://api.offers-app.example/api/vc/sp/", mCompanyDataDetails, mCompanyData.getSp_ID()));
                    mFragmentList.add(SPDetailsFragment.newInstance("https://api.offers-app.example/company/details/", mCompanyDataDetails, mCompanyData.getSp_ID()));

                    fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragmentList);
                    vpServiceProvider.setAdapter(fragmentTabAdapter);
                    // A limit of 2 keeps both pages attached, so the fragments stay in place
                    // between loads.
                    vpServiceProvider.setOffscreenPageLimit(2);
                    mTabLayout.setupWithViewPager(vpServiceProvider);
                } else {
                    ((SPOffersFragment) mFragmentList.get(0)).updateData(spID, mCompanyDataDetails);
                    ((SPDetailsFragment) mFragmentList.get(1)).updateData(spID, mCompanyDataDetails);

                }
                // The icon follows the favourite flag of the branch just loaded.
                if (mCompanyDataDetails.getFavourite().equals("1")) {
                    mCompanyData.setFavorite(true);
                    btnFav.setImageResource(R.drawable.icon_favorite_on);
                } else {
                    btnFav.setImageResource(R.drawable.icon_favorite_off);
                }

            }

            @Override
            public void onFailure(Call<List<CompanyDataDetails>> call, Throwable t) {

            }
        });
    }

    /**
     * Posts an add or remove request to url with the stored user id and spId. A reply with a
     * non-null desc shows it as a toast and sets the flag on both data objects and the icon to
     * match the request; a null desc, an error status or a failed call changes nothing here.
     */
    private void Favorites(String url, String spId) {
        if (mWebService == null)
            mWebService = WebServiceFactory.getInstance();

        mWebService.postAddToFavourites(url, pref.getString(AppConstants.key_user_id, ""), spId).enqueue(new Callback<APIStatusResponse>() {
            @Override
            public void onResponse(Call<APIStatusResponse> call, Response<APIStatusResponse> response) {
                APIStatusResponse status = response.body();
                // An error status has no body, and nothing changes.
                if (status == null)
                    return;
                // The url is compared with Add_Fav and Remove_Fav to know which state to set.
                if (status.getDesc() != null && url.equals(AppConstants.Add_Fav)) {
                    Toast.makeText(ServiceProviderActivity.this, status.getDesc(), Toast.LENGTH_SHORT).show();
                    mCompanyDataDetails.setFavourite("1");
                    mCompanyData.setFavorite(true);
                    btnFav.setImageResource(R.drawable.icon_favorite_on);
                } else if (status.getDesc() != null && url.equals(AppConstants.Remove_Fav)) {
                    Toast.makeText(ServiceProviderActivity.this, status.getDesc(), Toast.LENGTH_SHORT).show();
                    mCompanyDataDetails.setFavourite("0");
                    mCompanyData.setFavorite(false);
                    btnFav.setImageResource(R.drawable.icon_favorite_off);
                }
            }

            @Override
            public void onFailure(Call<APIStatusResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBranchSelected(SPBranch branch) {
        // Only the details are reloaded; mCompanyData stays the entry opened from the list, so its
        // distance is copied into each branch's details.
        getSPDetails(branch.getSp_ID());
    }
}
