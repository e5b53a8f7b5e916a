/*
 * Checks the provider list screen opened for the restaurant category with a signed-in user. setUp
 * waits until all four tabs hold their first results, so each test starts from loaded lists. names
 * reads a tab's provider names from its page's adapter, type sets the one search box that all tabs
 * share, and iconOfFirstRow builds a first row to read its icon resource. The tests cover tab
 * titles and contents, the text filter, switching to the map and back, the amenity filter sheet
 * and locked premium rows.
 */
package com.fenradex.vouch365ubl.usman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.AppTestSupport;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderListActivityTest {

    /**
     * Built again in setUp for each test, so no test sees another's filter or view state.
     */
    private ServiceProviderListActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
        // as the Food button on Home starts it
        Intent food = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderListActivity.class).putExtra("cat", "restaurant");
        activity = Robolectric.buildActivity(ServiceProviderListActivity.class, food).setup().get();
        // The counts 2, 1, 1 and 1 are the loaded sizes of ALL OFFERS, NEW, DELIVERY and MONTHLY.
        // Once they are reached, every tab's page view exists.
        AppTestSupport.idleUntil("the four tabs", () -> names(0).size() == 2 && names(1).size() == 1
                && names(2).size() == 1 && names(3).size() == 1);
    }

    @Test
    public void foodTabsFilterSheetAndMap() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("ALL OFFERS", "NEW", "DELIVERY", "MONTHLY"), titles);
        assertEquals(Arrays.asList("Kolachi Grill", "Seaview Cafe"), names(0));
        assertEquals(Arrays.asList("Seaview Cafe"), names(1));
        assertEquals(Arrays.asList("Kolachi Grill"), names(2));
        assertEquals(Arrays.asList("Kolachi Grill"), names(3));

        type("cafe");
        // The filter runs as the text changes, with no submit step. Emptying the box brings back
        // both providers.
        AppTestSupport.idleUntil("the text filter", () -> names(0).equals(Arrays.asList("Seaview Cafe")));
        type("");
        AppTestSupport.idleUntil("the whole list", () -> names(0).size() == 2);

        // map view: one marker per provider of the tab; a tap opens that provider
        TextView viewType = activity.findViewById(R.id.btnViewType);
        viewType.performClick();
        // The first child of the map fragment's view holds the markers, one per provider of the
        // tab, and is looked up once before they arrive.
        ViewGroup markers = (ViewGroup) ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
        AppTestSupport.idleUntil("the markers", () -> markers.getChildCount() == 2);
        // The marker at index 1 is the second provider. Its tap starts ServiceProviderActivity
        // with that CompanyData and the current tab's title as "tab".
        markers.getChildAt(1).performClick();
        Intent provider = AppTestSupport.nextStarted(activity);
        assertEquals(ServiceProviderActivity.class.getName(), provider.getComponent().getClassName());
        assertEquals("Seaview Cafe", ((CompanyData) provider.getParcelableExtra("companyData")).getName());
        assertEquals("ALL OFFERS", provider.getStringExtra("tab"));
        viewType.performClick();
        // Switching back shows the pager and hides the map container.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpOffers).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mapContainer).getVisibility());

        // amenity sheet: the ticked amenity goes to the server's filtered search for every tab
        activity.findViewById(R.id.btnSearchFilter).performClick();
        // The sheet is found by its fragment tag, which is its class name.
        String tag = SearchFilterBottomSheet.class.getName();
        AppTestSupport.idleUntil("the filter sheet", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View sheet = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Amenity checkboxes are found by view tag, and "valet" ticks the valet flag.
        sheet.findViewWithTag("valet").performClick();
        assertEquals(true, ((CheckBox) sheet.findViewWithTag("valet")).isChecked());
        sheet.findViewById(R.id.btnApply).performClick();
        // The filtered search reaches every tab, so tabs 0 and 1 both end up with the one provider
        // that has valet parking.
        AppTestSupport.idleUntil("the filtered search", () -> names(0).equals(Arrays.asList("Kolachi Grill"))
                && names(1).equals(Arrays.asList("Kolachi Grill")));
        // The filter count shows how many amenities are ticked, here 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.txtFilterCount)).getText().toString());
    }

    @Test
    public void textFilterNarrowsWidensAndIgnoresCase() {
        type("cafe");
        AppTestSupport.idleUntil("cafe", () -> names(0).equals(Arrays.asList("Seaview Cafe")));
        // a shorter query searches the whole list again
        type("c");
        AppTestSupport.idleUntil("c", () -> names(0).equals(Arrays.asList("Kolachi Grill", "Seaview Cafe")));
        type("GRILL");
        AppTestSupport.idleUntil("GRILL", () -> names(0).equals(Arrays.asList("Kolachi Grill")));
        // a longer query that does not extend the last one searches the whole list
        type("s");
        AppTestSupport.idleUntil("s", () -> names(0).equals(Arrays.asList("Seaview Cafe")));
        type("gri");
        AppTestSupport.idleUntil("gri", () -> names(0).equals(Arrays.asList("Kolachi Grill")));
        type("x");
        AppTestSupport.idleUntil("x", () -> names(0).isEmpty());
        type("");
        AppTestSupport.idleUntil("no query", () -> names(0).size() == 2);
        // only the tab that is showing is filtered
        type("grill");
        AppTestSupport.idleUntil("grill", () -> names(0).size() == 1);
        // Tab 1, which was not showing, keeps its full list.
        assertEquals(Arrays.asList("Seaview Cafe"), names(1));
    }

    @Test
    public void backToTheListBeforeTheMapIsReady() {
        TextView viewType = activity.findViewById(R.id.btnViewType);
        viewType.performClick();
        // The second click comes before the map has loaded, and the pager must still become
        // visible again.
        viewType.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vpOffers).getVisibility());
    }

    /** Premium offers, on the DELIVERY tab, are locked for an account that is not premium. */
    @Test
    public void premiumOffersLockedForNonPremiumAccount() {
        // Tab 2 is DELIVERY, where the first row is premium and gets lock_icon. The ALL OFFERS row
        // does not.
        assertEquals(R.drawable.lock_icon, iconOfFirstRow(2));
        assertNotEquals(R.drawable.lock_icon, iconOfFirstRow(0));
    }

    private int iconOfFirstRow(int tab) {
        ViewPager pager = activity.findViewById(R.id.vpOffers);
        ListView list = ((FragmentTabAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
        // getView with a null convertView builds a fresh row. Its icon drawable's source resource
        // id is compared with lock_icon.
        ImageView icon = list.getAdapter().getView(0, null, list).findViewById(R.id.icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
    }

    /** The names the given tab's list shows. */
    private List<String> names(int tab) {
        ViewPager pager = activity.findViewById(R.id.vpOffers);
        View page = ((FragmentTabAdapter) pager.getAdapter()).getItem(tab).getView();
        List<String> names = new ArrayList<>();
        // page is null until the fragment has a view, and then the list comes back empty. This
        // lets the waits poll before the pages exist.
        if (page != null) {
            ListAdapter adapter = ((ListView) page.findViewById(R.id.listView)).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                names.add(((CompanyData) adapter.getItem(i)).getName());
            }
        }
        return names;
    }
}
