/*
 * Drives the Notifications tab of SliderMainActivity for a signed-in user. It checks what each
 * notification row shows and which screen its action button starts. Each test builds a new
 * activity, selects tab 1 and reaches the fragment through the tab adapter. Rows are made by
 * asking the list adapter for views directly, and the intent each click started is then read back.
 * The second test first switches the stored city so the fragment loads no notifications, then
 * passes a null reply to taskCompleted to check the failure path.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Utilities.AppConstants;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.usman.NotificationFragment;
import com.fenradex.vouch365ubl.usman.ServiceProviderActivity;
import com.fenradex.vouch365ubl.usman.ServiceProviderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void notificationsTabShowsTheCitysNotificationsAndOpensTheirTargets() {
        SliderMainActivity main = openTab();
        assertEquals("Notifications", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = fragment(main).getView().findViewById(R.id.listView);
        // Rows are read only once the adapter holds exactly four notifications, so the reads below
        // don't race the load.
        AppTestSupport.idleUntil("the notifications", () -> list.getAdapter().getCount() == 4);
        View post = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome to Karachi offers", ((TextView) post.findViewById(R.id.txtNotificationTitle)).getText().toString());
        assertEquals("New offers are added every month.", ((TextView) post.findViewById(R.id.txtNotificationBody)).getText().toString());
        // The first post has no link, so its action button is expected to have empty text.
        assertEquals("", ((TextView) post.findViewById(R.id.btnAction)).getText().toString());
        // a post shown in a row that held a link opens nothing
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        recycled.findViewById(R.id.btnAction).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 1 links to a provider: the started intent carries a CompanyData Parcelable whose id
        // is 101.
        Intent provider = tap(main, list, 1, "View Offer");
        assertEquals(ServiceProviderActivity.class.getName(), provider.getComponent().getClassName());
        assertEquals("101", ((CompanyData) provider.getParcelableExtra("companyData")).getSp_ID());
        // Row 2 links to a category list, with the "cat" and "tab" extras set to services and
        // monthly.
        Intent offers = tap(main, list, 2, "See Offers");
        assertEquals(ServiceProviderListActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("services", offers.getStringExtra("cat"));
        assertEquals("monthly", offers.getStringExtra("tab"));
        // Row 3 is a URL link, and its intent carries the URL as its data.
        assertEquals("https://deals.example/rules", tap(main, list, 3, "Open").getDataString());
    }

    @Test
    public void noNotificationsShowsMessageAndFailedReplyStopsTheSpinner() throws Exception {
        // The city is stored before the activity is built, so that Multan's notifications,
        // expected to be empty, are the ones loaded.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppConstants.key_CITY, "multan").commit();
        SliderMainActivity main = openTab();
        TextView message = fragment(main).getView().findViewById(R.id.txtrefreshMsg);
        AppTestSupport.idleUntil("the message", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Notification Found!", message.getText().toString());

        SwipeRefreshLayout refresher = fragment(main).getView().findViewById(R.id.refresher);
        // The spinner is forced on so the test can see taskCompleted(null) turn it off.
        refresher.setRefreshing(true);
        // A null reply keeps the empty message visible, stops the refresher and shows a "No
        // Response" toast.
        fragment(main).taskCompleted(null);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertFalse(refresher.isRefreshing());
        assertEquals("No Response", ShadowToast.getTextOfLatestToast());
    }

    private static SliderMainActivity openTab() {
        SliderMainActivity main = Robolectric.buildActivity(SliderMainActivity.class).setup().get();
        // Tab index 1 is the Notifications tab, and the short idle lets the selection settle
        // before views are looked up.
        main.tabLayout.getTabAt(1).select();
        AppTestSupport.idleFor(100);
        return main;
    }

    private static NotificationFragment fragment(SliderMainActivity main) {
        // The tests rely on getItem(1) returning the fragment whose view is on screen, because
        // they read and call that instance.
        return (NotificationFragment) main.tabAdapter.getItem(1);
    }

    /**
     * Builds a new row view for the position, checks its button label before clicking, and returns
     * the next activity the main screen started, which is null if there is none.
     */
    private static Intent tap(SliderMainActivity main, ListView list, int row, String label) {
        TextView button = list.getAdapter().getView(row, null, list).findViewById(R.id.btnAction);
        assertEquals(label, button.getText().toString());
        button.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each tap sees
        // only its own start.
        return shadowOf(main).getNextStartedActivity();
    }
}
