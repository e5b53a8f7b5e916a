/*
 * Checks the provider screen with a signed-in user. tapOn opens the screen with the intent that a
 * tap in the Food list starts. The main test then follows the branch picker, the OFFERS and
 * DETAILS tabs, the call and share actions, the amenity flags, the map marker, the description
 * toggle and the favourite round trip. Other tests check that an unknown provider id leaves the
 * name blank, and that the details reply parses into branches, vouchers and flags. page and text
 * read views out of the tab fragments. favourites asks the server directly, so the favourite
 * toggle is checked at its source.
 */
package com.fenradex.vouch365ubl.usman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.AppTestSupport;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;
import com.fenradex.vouch365ubl.retrofit.WebServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void providerOffersDetailsBranchesAndFavourite() throws Exception {
        // Using the intent the list tap started gives the screen the same extras a user's tap
        // would.
        ServiceProviderActivity activity = Robolectric.buildActivity(ServiceProviderActivity.class, tapOn("Kolachi Grill")).setup().get();
        // The branch picker is a DialogFragment tagged "dialog". Its arrival means the provider's
        // details have loaded.
        AppTestSupport.idleUntil("the provider's details", () -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        assertEquals("Kolachi Grill", text(activity.getWindow().getDecorView(), R.id.txtSPName));
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("OFFERS", tabs.getTabAt(0).getText().toString());
        assertEquals("DETAILS", tabs.getTabAt(1).getText().toString());

        // three branches: the picker opens; picking one loads that branch into both tabs
        View picker = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.lstSPBranches).getRootView();
        assertEquals("3 Outlets", text(picker, R.id.txtSPLocCount));
        ListView branches = picker.findViewById(R.id.lstSPBranches);
        // Picking position 1 loads that branch. Its locality and address must then show in both
        // tabs before the test goes on.
        branches.performItemClick(branches.getChildAt(1), 1, 1);
        View offers = page(activity, 0);
        View details = page(activity, 1);
        AppTestSupport.idleUntil("the branch", () -> text(offers, R.id.txtSPLocation).equals("Clifton")
                && text(details, R.id.txtSPAddress).equals("Block 5, Clifton, Karachi"));

        // offers tab: the vouchers below the header, call and share
        ListView vouchers = offers.findViewById(android.R.id.list);
        assertEquals(5, vouchers.getAdapter().getCount());
        // Child 0 is the header, so the first voucher is child 1.
        assertEquals("Buy 1 Get 1 Free Main Course", text(vouchers.getChildAt(1), R.id.deal));
        assertEquals("Valid Until 31 Dec 2030", text(vouchers.getChildAt(1), R.id.deal_Validate));
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the call button is
        // used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        offers.findViewById(R.id.btnHeaderCall).performClick();
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call Kolachi Grill?\n021-111-000-101", shadowOf(call).getMessage().toString());
        // Confirming starts ACTION_CALL with a tel: URI made from the number shown in the dialog's
        // message.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = AppTestSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:021-111-000-101", dial.getDataString());
        offers.findViewById(R.id.btnHeaderShare).performClick();
        assertEquals("Fancy going to Kolachi Grill today? https://deals.example/outlets/Kolachi_Grill",
                AppTestSupport.nextStarted(activity).getStringExtra(Intent.EXTRA_TEXT));

        // details tab: one marker and one set of amenity flags for the branch shown
        assertEquals("karachi", text(details, R.id.txtSPCity));
        assertEquals("Distance: 0 KM", text(details, R.id.txtSPDistance));
        ViewGroup flags = details.findViewById(R.id.lytSPFlags);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < flags.getChildCount(); i++) {
            names.add(text(flags.getChildAt(i), R.id.txtFlag));
        }
        assertEquals(Arrays.asList("Halal Food", "Kids Welcome", "Outdoor Sitting", "Parking Available", "Valet Parking", "Wi-Fi"), names);
        // The map fragment lives in the DETAILS fragment's child fragment manager. The first child
        // of its view holds the markers, one per branch shown.
        ViewGroup map = (ViewGroup) ((ViewGroup) ((SPDetailsFragment) ((FragmentTabAdapter) ((ViewPager) activity.findViewById(R.id.vpServiceProvider))
                .getAdapter()).getItem(1)).getChildFragmentManager().findFragmentById(R.id.map).getView()).getChildAt(0);
        assertEquals(1, map.getChildCount());
        TextView toggle = details.findViewById(R.id.txtToggleDesc);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Each click flips the description between more than 2 lines ("Show less") and exactly 2
        // lines ("Show more"). The 300 ms idle lets each change settle before it is read.
        toggle.performClick();
        AppTestSupport.idleFor(300);
        assertEquals("Show less", toggle.getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.txtSPDesc)).getMaxLines() > 2);
        toggle.performClick();
        AppTestSupport.idleFor(300);
        assertEquals("Show more", toggle.getText().toString());
        assertEquals(2, ((TextView) details.findViewById(R.id.txtSPDesc)).getMaxLines());

        // favourite toggle, on the server both ways (the stand-in keeps one favourite for all branches)
        boolean wasFavourite = favourites().contains("101");
        activity.findViewById(R.id.btnFav).performClick();
        AppTestSupport.idleUntil("the favourite reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(wasFavourite ? "Removed from favourites" : "Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(!wasFavourite, favourites().contains("101"));
        // Without this reset, the second wait would pass at once on the toast left by the first
        // click.
        ShadowToast.reset();
        activity.findViewById(R.id.btnFav).performClick();
        AppTestSupport.idleUntil("the second favourite reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals(wasFavourite, favourites().contains("101"));
    }

    @Test
    public void unknownProviderLeavesTheScreenEmpty() {
        CompanyData company = new CompanyData();
        // No provider has id "999".
        company.sp_ID = "999";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderActivity.class)
                .putExtra("companyData", company).putExtra("category", "restaurant").putExtra("tab", "");
        ServiceProviderActivity activity = Robolectric.buildActivity(ServiceProviderActivity.class, intent).setup().get();
        // An unknown provider changes nothing on screen, so there is no condition to wait for and
        // a fixed idle is used.
        AppTestSupport.idleFor(1500);
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.txtSPName));
    }

    @Test
    public void detailsReplyCarriesVouchersBranchesAndFlags() throws Exception {
        // Calls the Retrofit service directly, without the UI, and checks the first entry of the
        // reply's list.
        CompanyDataDetails details = WebServiceFactory.getInstance()
                .getCompanyDataDetails("https://api.offers-app.example/company/details/112/" + AppTestSupport.USER_ID).execute().body().get(0);
        assertEquals("Kolachi Grill", details.getName());
        assertEquals("Gulshan", details.getLocality());
        assertEquals("24.9180", details.getLatitude());
        assertEquals("restaurant", details.getCategory());
        assertEquals("1", details.getValet());
        // A flag that is missing from the reply parses as null, not "0".
        assertEquals(null, details.getBakery());
        List<String> branches = new ArrayList<>();
        for (SPBranch branch : details.getLocationData()) {
            branches.add(branch.getSp_ID() + " " + branch.getLocality());
        }
        // The branch list includes the provider's own id 112 along with the other branches.
        assertEquals(Arrays.asList("101 Do Darya", "111 Clifton", "112 Gulshan"), branches);
        List<String> vouchers = new ArrayList<>();
        for (VouchData voucher : details.getVouchersData()) {
            // Each voucher is turned into one string of id, provider id, expiry, eligibility and
            // savings, so the whole list is compared in one assertion.
            vouchers.add(voucher.getVc_ID() + " " + voucher.getSp_ID() + " " + voucher.getExpdate() + " " + voucher.getEligibility() + " " + voucher.getSavings());
        }
        assertEquals(Arrays.asList("1001 112 2030-12-31 1 1500", "1002 112 2030-12-31 1 2000",
                "1003 112 2020-06-30 1 800", "1004 112 2030-12-31 0 3500"), vouchers);
    }

    /** Taps the provider in the Food list's first tab and returns the intent that tap starts. */
    static Intent tapOn(String name) {
        // The "cat" extra with "restaurant" opens the list the way the Food button does.
        Intent food = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderListActivity.class).putExtra("cat", "restaurant");
        ServiceProviderListActivity list = Robolectric.buildActivity(ServiceProviderListActivity.class, food).setup().get();
        // rows is looked up before the wait, so the first tab's page view must already exist once
        // setup returns.
        ListView rows = ((FragmentTabAdapter) ((ViewPager) list.findViewById(R.id.vpOffers)).getAdapter()).getItem(0).getView().findViewById(R.id.listView);
        // Waits until the list has more than one provider.
        AppTestSupport.idleUntil("the list", () -> rows.getAdapter().getCount() > 1);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row whose name matches is clicked. If no row matches, nothing is tapped.
            if (((CompanyData) rows.getAdapter().getItem(i)).getName().equals(name)) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        return AppTestSupport.nextStarted(list);
    }

    private static View page(ServiceProviderActivity activity, int tab) {
        // Gives null while the tab's fragment has no view yet.
        return ((FragmentTabAdapter) ((ViewPager) activity.findViewById(R.id.vpServiceProvider)).getAdapter()).getItem(tab).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Gets the signed-in user's favourites from the server and collects their provider ids. The
     * caller checks whether "101" is among them.
     */
    private static List<String> favourites() throws Exception {
        List<String> ids = new ArrayList<>();
        for (CompanyData company : WebServiceFactory.getInstance()
                .getCompanyDataList("https://api.offers-app.example/api/sp/ot/favourites/userID/" + AppTestSupport.USER_ID).execute().body()) {
            ids.add(company.getSp_ID());
        }
        return ids;
    }
}
