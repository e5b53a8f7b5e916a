/*
 * Tests SliderMainActivity, the signed-in main screen. It covers the Home header slides and offer
 * strips and the screen each one starts, the city sheet, the search bar's close, search and back
 * rules, the Favourites tab, and parsing of the slide JSON. Most tests build the activity with
 * openHome, which waits for the loader to hide. They then click views and read what was started
 * through opened and provider. Header pages are found by their greeting text, not by child index,
 * because ViewPager children are not kept in page order. The CITY fixture is shared with
 * RegisterFragmentTest for feeding city lists into taskCompleted2.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Fragments.SliderHomeFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.WebData.CityData;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;
import com.fenradex.vouch365ubl.usman.GenericOfferListFragment;
import com.fenradex.vouch365ubl.usman.ServiceProviderActivity;
import com.fenradex.vouch365ubl.usman.ServiceProviderListActivity;
import com.fenradex.vouch365ubl.usman.SnapAdapter;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SliderMainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void homeShowsSlidesSummaryStripsAndOpensTheirTargets() {
        SliderMainActivity main = openHome();
        ViewPager header = main.findViewById(R.id.vpHeader);
        // Four header pages: three linked slides, then a summary page with savings and offer
        // counts.
        assertEquals(4, header.getAdapter().getCount());
        // Slide 0 is a tab link whose intent has "tab" set to new, slide 1 is a provider link and
        // slide 2 is a URL link.
        assertEquals("new", opened(main, slide(header, 0, "Hey Demo, new dinner deals this week")).getStringExtra("tab"));
        assertEquals("101", provider(opened(main, slide(header, 1, "try Kolachi Grill"))));
        assertEquals("https://deals.example/rules", opened(main, slide(header, 2, "read the rules of use")).getDataString());
        View summary = slide(header, 3, null);
        // The counts depend on the account's history, so only their digits-only form is checked.
        assertTrue(((TextView) summary.findViewById(R.id.savings)).getText().toString().matches("\\d+"));
        assertTrue(((TextView) summary.findViewById(R.id.offers)).getText().toString().matches("\\d+"));

        // The first card of strip vp1 opens provider 103, and the first card of vp2 opens provider
        // 102.
        assertEquals("103", provider(opened(main, strip(main, R.id.vp1))));
        assertEquals("102", provider(opened(main, strip(main, R.id.vp2))));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.vp2)).getAdapter().getItemCount());
        // The category buttons start the offer list with "cat" set: btnFood gives restaurant and
        // btnServices gives services.
        assertEquals("restaurant", opened(main, main.findViewById(R.id.btnFood)).getStringExtra("cat"));
        Intent other = opened(main, main.findViewById(R.id.btnServices));
        assertEquals(ServiceProviderListActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("services", other.getStringExtra("cat"));
    }

    @Test
    public void cityChosenInSheetIsStoredAndReloadsHome() throws Exception {
        SliderMainActivity main = openHome();
        main.findViewById(R.id.lytCitySpinner).performClick();
        // getRootView climbs from the list to the sheet's root, so Done can be found beside the
        // list.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomls).getRootView();
        ListView cities = sheet.findViewById(R.id.bottomls);
        AppTestSupport.idleUntil("the cities", () -> cities.getChildCount() == 3);
        // The row's label is a display form of the city name; lower-casing it must give back the
        // CityData name, e.g. "Lahore" gives "lahore".
        assertEquals(((TextView) cities.getChildAt(0).findViewById(R.id.txtCTName)).getText().toString().toLowerCase(),
                ((CityData) cities.getAdapter().getItem(0)).getName());
        for (int i = 0; i < 3; i++) {
            View row = cities.getChildAt(i);
            if (((TextView) row.findViewById(R.id.txtCTName)).getText().toString().equals("Lahore")) {
                row.findViewById(R.id.chKLIitem).performClick();
            }
        }
        sheet.findViewById(R.id.btnDone).performClick();

        // The pick is saved in lower case under key_CITY, shown capitalised in the spinner label,
        // and the sheet is closed.
        assertEquals("lahore", main.pref.getString(AppConstants.key_CITY, ""));
        assertEquals("Lahore", ((TextView) main.findViewById(R.id.spinner)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ViewPager header = main.findViewById(R.id.vpHeader);
        // Home reloads for the new city, whose first slide greeting ends with the expected text.
        AppTestSupport.idleUntil("Lahore's slides", () -> page(header, 0, "monthly offers are here") != null);

        // a city list that arrives after the sheet was built is shown the next time it opens
        main.taskCompleted2("[" + CITY + "]");
        // The sheet is reopened after taskCompleted2 received a one-city array, and it must now
        // list one row.
        main.findViewById(R.id.lytCitySpinner).performClick();
        AppTestSupport.idleUntil("the new city list", () -> cities.getChildCount() == 1);
    }

    /**
     * One city in the JSON form that city-list replies use; tests wrap it in brackets and may swap
     * its name with replace.
     */
    static final String CITY = "{\"city_ID\": \"9\", \"name\": \"multan\", \"icon\": \"https://api.offers.example/img/multan.png\","
            + " \"latitude\": \"30.1\", \"longitude\": \"71.4\"}";

    @Test
    public void leavingHomeBeforeItsSlidesArrive() {
        // Runs the activity straight to destroyed, and the idle lets late replies arrive; the test
        // passes as long as nothing throws.
        Robolectric.buildActivity(SliderMainActivity.class).setup().pause().stop().destroy();
        AppTestSupport.idleFor(2000);
    }

    @Test
    public void slideWithoutLinkTypeOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each list holds one empty slide, so linktype and every other field are null.
        SliderEnt reply = new Gson().fromJson("{\"new\": [{}], \"featured\": [{}]}", SliderEnt.class);
        for (Class<?> type : new Class<?>[]{SliderEnt.Featured.class, SliderEnt.New.class}) {
            // The adapter is built directly for each slide type; view type 1 at position 0 binds
            // the empty slide.
            SnapAdapter adapter = new SnapAdapter(activity, reply, type, Gravity.START);
            SnapAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 1);
            adapter.bindViewHolder(holder, 0);
            holder.itemView.findViewById(R.id.imageSliderHeader).performClick();
        }
        // Neither click may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchShowsResultsOfTheCityAndBackRestoresHome() {
        SliderMainActivity main = openHome();
        main.findViewById(R.id.btnSearch).performClick();
        ((EditText) main.findViewById(R.id.edtSearchQuery)).setText("grill");
        // the keyboard's Search key
        ((EditText) main.findViewById(R.id.edtSearchQuery)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action runs the search, and tab 0 then holds a GenericOfferListFragment
        // with one result.
        ListView results = searchResults(main, 1);
        assertEquals("Kolachi Grill", ((CompanyData) results.getAdapter().getItem(0)).getName());

        // The first Back leaves search and puts SliderHomeFragment back, and the city spinner is
        // visible again after the idle.
        main.onBackPressed();
        assertTrue(main.tabAdapter.getItem(0) instanceof SliderHomeFragment);
        AppTestSupport.idleFor(500);
        assertEquals(View.VISIBLE, main.findViewById(R.id.lytCitySpinner).getVisibility());
        // On Home, the first Back only shows a toast, and a second press right after it finishes
        // the activity.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchBarCloseResearchAndBackRules() {
        SliderMainActivity main = openHome();
        // Kept so assertSame can show that closing an unsent search leaves the same Home instance.
        Object home = main.tabAdapter.getItem(0);
        EditText query = main.findViewById(R.id.edtSearchQuery);
        // Close first clears the text, then closes the bar; an unsent search leaves Home in place.
        main.findViewById(R.id.btnSearch).performClick();
        query.setText("cafe");
        // The first Close clears the text, and the second closes the bar.
        main.findViewById(R.id.btnClose).performClick();
        assertEquals("", query.getText().toString());
        main.findViewById(R.id.btnClose).performClick();
        AppTestSupport.idleFor(500);
        assertEquals(View.GONE, main.findViewById(R.id.lytSearch).getVisibility());
        assertSame(home, main.tabAdapter.getItem(0));

        // A second search while results show refreshes them with the new query.
        main.findViewById(R.id.btnSearch).performClick();
        query.setText("grill");
        // Pressing the search button while the bar is open sends the query.
        main.findViewById(R.id.btnSearch).performClick();
        searchResults(main, 1);
        query.setText("cafe");
        // A new query while results show must refresh the same list with the new first result.
        main.findViewById(R.id.btnSearch).performClick();
        AppTestSupport.idleUntil("the new results", () -> "Seaview Cafe".equals(
                ((CompanyData) searchResults(main, 1).getAdapter().getItem(0)).getName()));

        // Back closes search; the exit needs two presses within two seconds.
        main.onBackPressed();
        // The first Back closes search rather than exiting.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // 2.5 seconds is past the two-second window, so the next Back counts as a first press
        // again and the activity keeps running.
        AppTestSupport.idleFor(2500);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void favouritesTabListsTheUsersFavourites() throws Exception {
        // A new account of its own, so that the demo user's favourites stay as other tests expect.
        JSONObject reply = new JSONObject(AppTestSupport.post(AppConstants.Social_URL,
                "loginusing=facebook&username=fav&email=fav" + System.nanoTime() + "%40example.com"));
        // Adds provider 103 to the new account's favourites and checks the server's reply before
        // the screen is built.
        assertEquals("Added to favourites", WebServiceFactory.getInstance()
                .postAddToFavourites(AppConstants.Add_Fav, reply.getString("user_ID"), "103").execute().body().getDesc());
        // The new account's id and session replace the signed-in ones, so the Favourites tab loads
        // that account.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppConstants.key_user_id, reply.getString("user_ID"))
                .putString(AppConstants.key_user_session, reply.getString("sessionID")).commit();
        SliderMainActivity main = Robolectric.buildActivity(SliderMainActivity.class).setup().get();

        // Tab 2 is the Favorites tab.
        main.tabLayout.getTabAt(2).select();
        assertEquals("Favorites", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = main.tabAdapter.getItem(2).getView().findViewById(R.id.listView);
        // The new account holds exactly the one favourite added above.
        AppTestSupport.idleUntil("the favourites", () -> list.getAdapter().getCount() == 1);
        assertEquals("103", ((CompanyData) list.getAdapter().getItem(0)).getSp_ID());
    }

    @Test
    public void sliderReplyParsing() {
        // "top", "new" and "featured" all parse to Slide lists and "data" to the summary counts;
        // the empty featured object checks that a slide with no fields still counts.
        SliderEnt reply = new Gson().fromJson("""
                {"top": [{"header": "t.png", "linktype": "tab", "cat": "services", "tab": "monthly"}],
                 "new": [{"header": "n.png", "logo": "l.png", "linktype": "url", "url": "https://deals.example/x"}],
                 "featured": [{"tag": "Spa", "linktype": "spid", "spid": "102"}, {}],
                 "data": {"savings": "1500", "redCount": "3", "smilesEarned": "2"}}""", SliderEnt.class);
        SliderEnt.Slide top = reply.getTop().get(0), added = reply.getNew().get(0), featured = reply.getFeatured().get(0);
        assertEquals("t.png tab services monthly", String.join(" ", top.getHeader(), top.getLinktype(), top.getCat(), top.getTab()));
        assertEquals("n.png l.png https://deals.example/x", String.join(" ", added.getHeader(), added.getLogo(), added.getUrl()));
        assertEquals("Spa spid 102", String.join(" ", featured.getTag(), featured.getLinktype(), featured.getSpid()));
        assertEquals(2, reply.getFeatured().size());
        assertEquals("1500 3 2", String.join(" ", reply.getData().getSavings(), reply.getData().getRedCount(),
                reply.getData().getSmilesEarned()));
    }

    /**
     * The loader turning GONE is taken as Home's data being shown.
     */
    private static SliderMainActivity openHome() {
        SliderMainActivity main = Robolectric.buildActivity(SliderMainActivity.class).setup().get();
        View loader = main.findViewById(R.id.lytLoader);
        AppTestSupport.idleUntil("the loader to hide", () -> loader.getVisibility() == View.GONE);
        return main;
    }

    /**
     * Tab 0 must hold the search fragment; this waits until its view exists and its list holds
     * exactly count results.
     */
    private static ListView searchResults(SliderMainActivity main, int count) {
        GenericOfferListFragment search = (GenericOfferListFragment) main.tabAdapter.getItem(0);
        AppTestSupport.idleUntil("search results", () -> search.getView() != null
                && ((ListView) search.getView().findViewById(R.id.listView)).getAdapter().getCount() == count);
        return search.getView().findViewById(R.id.listView);
    }

    /** The header page at the position, once its greeting ends with the text (null: the summary). */
    private static View slide(ViewPager header, int position, String text) {
        // false skips the scroll animation, so the page is laid out at once.
        header.setCurrentItem(position, false);
        AppTestSupport.idleUntil("slide " + position, () -> page(header, position, text) != null);
        return page(header, position, text);
    }

    /**
     * Scans the pager's current children: with text null the page holding a savings view is the
     * summary, otherwise it is the page whose greeting ends with text; returns null if none is
     * laid out yet.
     */
    private static View page(ViewPager header, int position, String text) {
        for (int i = 0; i < header.getChildCount(); i++) {
            View child = header.getChildAt(i);
            TextView greeting = child.findViewById(R.id.textHeader);
            if (text == null ? child.findViewById(R.id.savings) != null
                    : greeting != null && greeting.getText().toString().endsWith(text)) {
                return child;
            }
        }
        return null;
    }

    private static View strip(SliderMainActivity main, int id) {
        RecyclerView strip = main.findViewById(id);
        // The holder stays null until the RecyclerView has laid out item 0.
        AppTestSupport.idleUntil("the strip", () -> strip.findViewHolderForAdapterPosition(0) != null);
        return strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageSliderHeader);
    }

    private static Intent opened(Activity main, View view) {
        // Clicks the view and returns the intent the activity then started.
        view.performClick();
        return AppTestSupport.nextStarted(main);
    }

    private static String provider(Intent intent) {
        // Asserts that a provider screen was started and returns the id from its CompanyData
        // extra.
        assertEquals(ServiceProviderActivity.class.getName(), intent.getComponent().getClassName());
        return ((CompanyData) intent.getParcelableExtra("companyData")).getSp_ID();
    }
}
