/*
 * Hosts a five-tab screen in a pager that cannot be swiped, under a toolbar that switches between
 * a city picker, a search bar and a plain title. The overridden setContentView builds the tab
 * strip and the pager before onCreate wires up the toolbar, so tabAdapter and tabLayout exist
 * before any listener runs. Searching puts a search-results list in slot 0 of the adapter in place
 * of the home fragment, and closeSearch puts it back, rebuilding all five pages each time. The
 * city list is fetched once into cityList for a bottom-sheet picker, and single location fixes
 * are kept in the static myLocation.
 */
package com.fenradex.vouch365ubl;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenradex.vouch365ubl.Fragments.AccountFragment;
import com.fenradex.vouch365ubl.Fragments.BuyFragment;
import com.fenradex.vouch365ubl.Fragments.SliderHomeFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.BaseActivity;
import com.fenradex.vouch365ubl.Utilities.ResponseGetter2;
import com.fenradex.vouch365ubl.Utilities.WebData.CityAdapter;
import com.fenradex.vouch365ubl.Utilities.WebData.CityData;
import com.fenradex.vouch365ubl.usman.CustomTextView;
import com.fenradex.vouch365ubl.usman.CustomViewPager;
import com.fenradex.vouch365ubl.usman.GenericOfferListFragment;
import com.fenradex.vouch365ubl.usman.NotificationFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderMainActivity extends BaseActivity implements LocationListener, ResponseGetter2.OnTaskCompleted2 {


    private ImageView btnBack;

    private CustomViewPager viewPager;

    /**
     * New instances replace these whenever the adapter is rebuilt in setupTabsSlideView,
     * getSearchResults or closeSearch.
     */
    private GenericOfferListFragment mFavoritesFragment;
    private NotificationFragment mNotificationsFragment;
    /**
     * Non-null only while the search list fills slot 0; closeSearch checks this to decide whether
     * the home fragment must be restored.
     */
    private GenericOfferListFragment mSearchFragment;

    /**
     * Set by every getSearchResults call and cleared only by closeSearch; onBackPressed and the
     * page handler read it to tell the search state apart from normal browsing.
     */
    private boolean isSearchVisible = false;
    private Toolbar toolbar;



    private RelativeLayout lytSearch;
    private EditText edtSearchQuery;
    private RelativeLayout lytTitle;
    private LinearLayout lytCitySpinner;
    private TextView textToolbarTitle;

    private View mViewToolbarMain;
    private View viewToolbarTitle;
    private boolean isKeyboardVisible;
    private BottomSheetDialog bottomSheetDialog;
    private CustomTextView txtCity;
    private Button btnDone;
    private ListView cityListView;
    private CityAdapter cityAdapter;
    private ActionMenuView amvMenu;
    /**
     * Static, so the best fix outlives this activity and can be read through the class name; it
     * stays null until the first onLocationChanged.
     */
    public static Location myLocation;
    TabLayout tabLayout;
    /**
     * Entry i is the icon for tab i, so this order must match the order in which fragments are
     * added to tabAdapter.
     */
    private int[] tabIcons = {
            R.drawable.home,
            R.drawable.notification,
            R.drawable.favorite,
            R.drawable.profile,
            R.drawable.buyfooter
    };
    TabAdapter tabAdapter;
    /**
     * Index of the tab whose icon carries the black tint; onPageSelected clears the filter at this
     * index before tinting the new tab.
     */
    private int currentTabPos = 0;

    /**
     * Reverses getSearchResults. It slides the search bar 1000 px to the right over 300 ms, hides
     * the keyboard as the slide starts and shows the city picker again when it ends. If a search
     * list was shown, it then puts the home fragment back in slot 0.
     */
    private void closeSearch() {
        // Hide keyboard

        edtSearchQuery.clearFocus();

        ObjectAnimator slideOutSearch = ObjectAnimator.ofFloat(lytSearch, "translationX" ,0f  , 1000f);

        slideOutSearch.setDuration(300);
        slideOutSearch.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(edtSearchQuery.getWindowToken(), 0);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The visibility changes wait for the end of the animation so that the bar stays
                // visible while it slides out.
                lytTitle.setVisibility(View.GONE);
                lytSearch.setVisibility(View.GONE);
                lytCitySpinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        slideOutSearch.start();

        // The adapter is rebuilt only when search results replaced the home page; a search bar
        // that was opened but never submitted leaves it untouched.
        if (mSearchFragment != null) {

            mFavoritesFragment = GenericOfferListFragment.newInstance("https://api.example/api/sp/ot/favourites/userID/", null);
            mNotificationsFragment = NotificationFragment.newInstance();

            // All five pages are recreated, not just slot 0, and their order here must match
            // tabIcons.
            tabAdapter.clearFrags();
            tabAdapter.addFrag(new SliderHomeFragment(),"");
            tabAdapter.addFrag(mNotificationsFragment,"");
            tabAdapter.addFrag(mFavoritesFragment,"");
            tabAdapter.addFrag(new AccountFragment(),"");
            tabAdapter.addFrag(new BuyFragment(),"");
            tabAdapter.notifyChangeInPosition(5);
            tabAdapter.notifyDataSetChanged();

            // A TabLayout linked through setupWithViewPager refills its tabs from the adapter when
            // the adapter reports a change, which drops the icons, so they are set again.
            setupTabIcons();
            mSearchFragment = null;
        }

        isSearchVisible = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            String action = getIntent().getAction();
            if (action != null && action.equals("buy")) {
                viewPager.setCurrentItem(4);
            } else if(action != null && action.equals("notification")){
                viewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * True for two seconds after a first back press outside search; a second press inside that
     * window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overridden setContentView below also builds the tabs and the pager, so this call has
        // to come before anything that touches tabAdapter or tabLayout.
        setContentView(R.layout.activity_slider);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        toolbar = findViewById(R.id.tToolbar);


        // Both toolbar layouts are inflated once and swapped in and out of the Toolbar by
        // onPageSelected, so their child views keep their state across tab changes.
        mViewToolbarMain = LayoutInflater.from(this).inflate(R.layout.toolbar_slider_main, null, false);
        viewToolbarTitle = LayoutInflater.from(this).inflate(R.layout.toolbar_title_only, null, false);
        textToolbarTitle = viewToolbarTitle.findViewById(R.id.txtTitle);
        lytCitySpinner = mViewToolbarMain.findViewById(R.id.lytCitySpinner);
        txtCity = mViewToolbarMain.findViewById(R.id.spinner);

        // The stored city is lowercase, and the label gets its first letter upper-cased, e.g.
        // "lahore" becomes "Lahore". An empty stored value is replaced by "karachi", so charAt(0)
        // always has a character to read.
        if (pref.getString(AppConstants.key_CITY,"karachi").isEmpty()) {
            txtCity .setText("Karachi");
            pref.edit().putString(AppConstants.key_CITY,txtCity.getText().toString().toLowerCase()).apply();
            txtCity.setText(String.valueOf(txtCity.getText().charAt(0)).toUpperCase() + txtCity.getText().subSequence(1,txtCity.length()));
        } else {
            txtCity.setText(pref.getString(AppConstants.key_CITY,"karachi"));
            txtCity.setText(String.valueOf(txtCity.getText().charAt(0)).toUpperCase() + txtCity.getText().subSequence(1,txtCity.length()));
        }
            bottomSheetDialog = new BottomSheetDialog(this);

            View view = getLayoutInflater().inflate(R.layout.bottom_sheet_city_selection,null,false);
            btnDone = view.findViewById(R.id.btnDone);
            cityListView = view.findViewById(R.id.bottomls);
            // cityList is a field initialised before onCreate runs, so the adapter receives an
            // empty but non-null list, which taskCompleted2 fills later.
            cityAdapter = new CityAdapter(this,cityList);
            cityListView.setAdapter(cityAdapter);
            bottomSheetDialog.setContentView(view);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows whatever city is stored in preferences at the moment of the tap,
                // capitalised as at start-up, then closes the sheet and calls loadSliderDetails on
                // the fragment in slot 0.
                txtCity.setText(pref.getString(AppConstants.key_CITY,"karachi"));
                txtCity.setText(String.valueOf(txtCity.getText().charAt(0)).toUpperCase() + txtCity.getText().subSequence(1,txtCity.length()));
                bottomSheetDialog.dismiss();
                ((SliderHomeFragment)tabAdapter.getItem(0)).loadSliderDetails();
            }
        });
        // Starts the city download while the activity is still being created; the result arrives
        // asynchronously in taskCompleted2.
        loadCities();
        lytCitySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the shown city back to preferences before opening the sheet, so the
                // stored key matches the label.
                pref.edit().putString(AppConstants.key_CITY,txtCity.getText().toString().toLowerCase()).apply();
                bottomSheetDialog.show();

            }
        });
        btnBack = mViewToolbarMain.findViewById(R.id.navBack);
        btnBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                closeSearch();
            }
        });

        lytTitle = mViewToolbarMain.findViewById(R.id.lytTitle);

        ImageView btnSearch = mViewToolbarMain.findViewById(R.id.btnSearch);

        lytSearch = mViewToolbarMain.findViewById(R.id.lytSearch);
        ImageView btnClose = mViewToolbarMain.findViewById(R.id.btnClose);
        edtSearchQuery = mViewToolbarMain.findViewById(R.id.edtSearchQuery);

        edtSearchQuery.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtSearchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs a search when the keyboard delivers a key event, such as Enter, or reports
                // the SEARCH action set above. Returning false lets the editor also apply its default
                // handling.
                if ((event != null)||(actionId == EditorInfo.IME_ACTION_SEARCH))
                {
                    getSearchResults();
                }
                return false;
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap on close clears the typed text; a tap on a field that is already
                // empty closes the search bar.
                if (edtSearchQuery.getText().length() > 0) {
                    edtSearchQuery.setText("");
                } else
                {
                    closeSearch();
                }
            }
        });



        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getSearchResults();

            }
        });

        // The main toolbar view is attached first because the pager starts on tab 0.
        toolbar.addView(mViewToolbarMain);

        LocationManager locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Each enabled provider gets one requestSingleUpdate with a null looper, so the fix is
        // delivered to onLocationChanged on this thread's looper.
        if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Without any location permission, no location updates are requested at all
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locManager.requestSingleUpdate(LocationManager.GPS_PROVIDER,SliderMainActivity.this, null);
        }
        if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,this,null);
        }


    }
    /**
     * Requests the full city list with no query parameters appended. Request code 2 and the
     * suppressed progress dialog are passed to ResponseGetter2, and the reply comes back through
     * taskCompleted2.
     */
    public void loadCities() {


        Uri.Builder builder = new Uri.Builder();
        String params = builder.build().getEncodedQuery();
        ResponseGetter2 responseGetter = new ResponseGetter2(this, "https://api.example/city/get_cities/", params, this, 2);
        // set dialogShouldShow .. if it can be ignored.
        responseGetter.dialogShouldShow = false;
        responseGetter.execute();

    }
    /**
     * Filled by taskCompleted2 and handed to CityAdapter in onCreate.
     */
    private ArrayList<CityData> cityList = new ArrayList<CityData>();
    @Override
    public void taskCompleted2(String message)throws JSONException {

        try {
            JSONArray array = new JSONArray(message);

            if (array.length() > 0) {
                cityList.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);

                    String city_id = jsonObject.getString("city_ID");
                    String name = jsonObject.getString("name");
                    String icon = jsonObject.getString("icon");
                    String latitude = jsonObject.getString("latitude");
                    String longitude = jsonObject.getString("longitude");
                    CityData cityData = new CityData(icon,name,city_id,latitude,longitude);
                    cityList.add(cityData);


                }
                cityAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Acts as a three-step state machine keyed on toolbar visibility. With the city picker
     * showing, it opens the search bar. With the title row showing, it refreshes the list in slot
     * 0. Otherwise, when text has been typed, it installs the search list in slot 0 and shows the
     * title row; with an empty query this step only sets isSearchVisible.
     */
    private void getSearchResults() {

        if (lytCitySpinner.getVisibility() == View.VISIBLE) {

            // Show search
            edtSearchQuery.requestFocus();
            lytCitySpinner.setVisibility(View.GONE);
            lytSearch.setVisibility(View.VISIBLE);
            // Slides the bar in from 1000 px to 0 over 300 ms, and the keyboard is forced open
            // only once the slide ends.
            ObjectAnimator slideInSearch = ObjectAnimator.ofFloat(lytSearch, "translationX" ,1000, 0f);
            slideInSearch.setDuration(300);
            slideInSearch.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    isKeyboardVisible = true;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            slideInSearch.start();

        } else if (lytTitle.getVisibility() == View.VISIBLE) {
            // Only the branch below makes the title row visible, and that same branch installs the
            // search list in slot 0, so this cast relies on that order.
            GenericOfferListFragment fragment = (GenericOfferListFragment) tabAdapter.getItem(0);
            fragment.refresh();
        } else if (edtSearchQuery.getText().length() > 0) {
            lytTitle.setVisibility(View.VISIBLE);
            mSearchFragment = GenericOfferListFragment.newInstance("https://api.example/company/simplesearch/", null);
            mFavoritesFragment = GenericOfferListFragment.newInstance("https://api.example/api/sp/ot/favourites/userID/", null);
            mNotificationsFragment = NotificationFragment.newInstance();
            tabAdapter.clearFrags();
            tabAdapter.addFrag(mSearchFragment,"");
            tabAdapter.addFrag(mNotificationsFragment,"");
            tabAdapter.addFrag(mFavoritesFragment,"");
            tabAdapter.addFrag(new AccountFragment(),"");
            tabAdapter.addFrag(new BuyFragment(),"");
            tabAdapter.notifyChangeInPosition(5);
            tabAdapter.notifyDataSetChanged();

            setupTabIcons();
        }
        isSearchVisible = true;

    }

    /**
     * Returns the typed query, or an empty string when nothing is typed or when it is called
     * before onCreate has assigned the field.
     */
    public String getSearchQuery() {
        if (edtSearchQuery == null || edtSearchQuery.getText().length() <= 0) {
            return "";
        } else {
            return edtSearchQuery.getText().toString();
        }
    }

    @Override
    public void onBackPressed() {

        // A back press first closes search; the two-press exit applies only outside search.
        if (isSearchVisible) {
            closeSearch();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // Clears the flag after 2000 ms, so both presses must land inside that window: presses
            // at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the toast again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce=false;
                }
            }, 2000);

        }
    }


    /**
     * Creates five tabs; setupWithViewPager later refills the strip from the adapter.
     */
    private void setupTablayout(){
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

    }

    private void setupTabIcons() {

        // Tabs 0 to 4 must exist, because getTabAt returns null for an index past the end.
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);


        // Multiplying by black darkens the selected icon to mark it, and the other icons keep
        // their own colours.
        tabLayout.getTabAt(currentTabPos).getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

    }

    private void setupNavigationView() {
        setupTablayout();
    }

    public void setupTabsSlideView() {
        viewPager = findViewById(R.id.pager);
        viewPager.setCanScroll(false);
        // With five pages and a limit of 3, every page stays alive while tab 1, 2 or 3 is
        // selected; from tab 0 or tab 4 the farthest page can be released.
        viewPager.setOffscreenPageLimit(3);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Moves the tint from the previously selected tab to the new one, then records the
                // new index.
                tabLayout.getTabAt(currentTabPos).getIcon().clearColorFilter();
                tabLayout.getTabAt(position).getIcon().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
                currentTabPos = position;

                // Cases 1 to 4 fall through to swap in the title-only toolbar
                switch (position) {

                    // Tab 0 restores the main toolbar and, outside search, the city picker.
                    case 0:
                        toolbar.setElevation(5f);
                        toolbar.removeAllViews();
                        toolbar.addView(mViewToolbarMain);

                        if (!isSearchVisible) {
                            if (lytCitySpinner.getVisibility() == View.GONE) {
                                lytCitySpinner.setVisibility(View.VISIBLE);
                            }
                        }
                        break;

                    // Each body is guarded by its own position check, so only the matching title
                    // is set as control falls through. For example, position 2 skips the body of
                    // case 1, refreshes favourites and sets "Favorites", skips the bodies of cases
                    // 3 and 4, then swaps the toolbars.
                    case 1:
                        if (position == 1) {
                            toolbar.setElevation(10);
                            textToolbarTitle.setText("Notifications");
                        }
                    case 2:
                        if (position == 2) {
                            toolbar.setElevation(10);
                            GenericOfferListFragment fragment = (GenericOfferListFragment) tabAdapter.getItem(2);
                            fragment.refresh();
                            textToolbarTitle.setText("Favorites");
                        }
                    case 3:
                        if (position == 3) {
                            toolbar.setElevation(10);
                            textToolbarTitle.setText("Profile");
                        }
                        case 4:
                        if (position == 4) {
                            toolbar.setElevation(10);
                            textToolbarTitle.setText("Products");
                        }

                        // Shared tail for tabs 1 to 4: the main toolbar is replaced by the
                        // title-only view.
                        toolbar.removeAllViews();
                        toolbar.addView(viewToolbarTitle);
                        if (!isSearchVisible) {
                            if (lytCitySpinner.getVisibility() == View.VISIBLE)
                            {
                                lytCitySpinner.setVisibility(View.GONE);
                                lytCitySpinner.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter order fixes the page indexes used elsewhere: 0 home, 1 notifications, 2
        // favourites, 3 account, 4 buy.
        tabAdapter = new TabAdapter(getSupportFragmentManager());

        mFavoritesFragment = GenericOfferListFragment.newInstance("https://api.example/api/sp/ot/favourites/userID/", null);
        mNotificationsFragment = NotificationFragment.newInstance();

        tabAdapter.addFrag(new SliderHomeFragment(),"");
        tabAdapter.addFrag(mNotificationsFragment,"");
        tabAdapter.addFrag(mFavoritesFragment, "");
        tabAdapter.addFrag(new AccountFragment(),"");
        tabAdapter.addFrag(new BuyFragment(),"");

        viewPager.setAdapter(tabAdapter);
        // Linking after setAdapter lets the strip build its tabs from the adapter, and the icons
        // are applied afterwards.
        tabLayout.setupWithViewPager(viewPager);

        setupTabIcons();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        setupNavigationView();
        setupTabsSlideView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(this);

        System.gc();
    }

    @Override
    public void onLocationChanged(Location location) {


        Log.e("MainActivity", "My location: "+location.toString());
        if (myLocation == null) {
            myLocation = location;
        } else if (location.getAccuracy() < myLocation.getAccuracy()) {
            myLocation = location;
        }
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
