/*
 * Drives the voucher dialog under Robolectric with a signed-in user. tapOffer opens the provider
 * screen from an intent, waits until the offers list has the wanted row and taps it, and the tests
 * then act on the dialog that tap shows. The tests cover PIN redemption with a refused and then an
 * accepted PIN, sharing after a redemption, the Twitter sign-in page handing on its verifier, the
 * rules-of-use screen, and which label the redeem button gets for a given expiry, redeemed flag
 * and eligibility. provider and vouchers are set only by tapOffer, so it must run before either is
 * read.
 */
package com.fenradex.vouch365ubl.Utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenradex.vouch365ubl.AppTestSupport;
import com.fenradex.vouch365ubl.LicenseActivity;
import com.fenradex.vouch365ubl.R;
import com.fenradex.vouch365ubl.SliderMainActivity;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.Utilities.WebData.VouchData;
import com.fenradex.vouch365ubl.usman.FragmentTabAdapter;
import com.fenradex.vouch365ubl.usman.ServiceProviderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BrandDialogTest {

    /**
     * Set by tapOffer. nextStarted reads the intents started from this activity after the voucher
     * dialog's buttons are used.
     */
    private ServiceProviderActivity provider;
    /**
     * The offers ListView found inside tapOffer's wait, kept so a row's label can be read again
     * after redeeming.
     */
    private ListView vouchers;

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void redeemWithProviderPin() {
        Dialog voucher = tapOffer("103", 2);
        Button redeem = voucher.findViewById(R.id.redeem_button);
        assertEquals("Redeem", redeem.getText().toString());
        redeem.performClick();
        // The PIN is submitted just by setting this field's text, with no button press, so the
        // test waits for the server's reply right after setText.
        TextView pin = voucher.findViewById(R.id.dummy);
        pin.setText("9999");
        // A refusal shows as a new dialog holding a message view, so the wait needs both: a latest
        // dialog other than the voucher dialog and that dialog having R.id.message.
        AppTestSupport.idleUntil("the server's refusal", () -> ShadowDialog.getLatestDialog() != voucher
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals("Incorrect service provider PIN", text(ShadowDialog.getLatestDialog().findViewById(R.id.message)));
        // A refused PIN is cleared from the field, so the next setText starts from empty.
        assertEquals("", pin.getText().toString());

        pin.setText("3456");
        // A reference code that starts with "VR" marks an accepted redemption. The done layout and
        // the row label checked next come from the same reply.
        AppTestSupport.idleUntil("the reference code", () -> text(voucher.findViewById(R.id.referenceCode)).startsWith("VR"));
        assertEquals(View.VISIBLE, voucher.findViewById(R.id.ll_done).getVisibility());
        // Child 2 is the row tapped at the start, so its "Already Redeemed" label shows the
        // redemption also reached the list.
        assertEquals("Already Redeemed", text(vouchers.getChildAt(2).findViewById(R.id.deal_Validate)));
    }

    @Test
    public void shareAfterRedeemingOnFacebookAndTwitter() {
        Dialog voucher = tapOffer("103", 1);
        voucher.findViewById(R.id.redeem_button).performClick();
        ((TextView) voucher.findViewById(R.id.dummy)).setText("3456");
        AppTestSupport.idleUntil("the reference code", () -> text(voucher.findViewById(R.id.referenceCode)).startsWith("VR"));

        // Done closes the voucher dialog and opens the share dialog, which becomes the latest
        // dialog.
        voucher.findViewById(R.id.doneBtn).performClick();
        assertFalse(voucher.isShowing());
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // INTERNET is granted at install on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        share.findViewById(R.id.fb).performClick();
        // The Facebook button starts the Facebook SDK's FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", AppTestSupport.nextStarted(provider).getComponent().getClassName());

        // a Twitter account connected earlier: the savings are posted
        PreferenceManager.getDefaultSharedPreferences(provider).edit()
                .putString(AppConstants.key_twitter_token, "token").putString(AppConstants.key_twitter_token_secret, "secret").commit();
        share.findViewById(R.id.tw).performClick();
        // With a token and secret already saved, the Twitter button posts at once and reports
        // through a toast.
        assertEquals("Has been posted on your wall", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twitterSignInPageHandsOnTheVerifier() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] verifier = new String[1];
        TwitterDialog dialog = new TwitterDialog(activity, activity.getString(R.string.tw_callback_url),
                "https://api.twitter.com/oauth/authenticate?oauth_token=t1", new TwitterDialog.TwDialogListener() {
            @Override
            public void onError(String value) {
            }

            @Override
            public void onComplete(String value) {
                verifier[0] = value;
            }
        });
        dialog.show();
        // The WebView is the first child of the dialog's content view. Its shadow gives the last
        // loaded URL and the WebViewClient set on it.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(page);
        assertEquals("https://api.twitter.com/oauth/authenticate?oauth_token=t1", shadow.getLastLoadedUrl());
        // A URL other than the callback is left to the WebView (false), and the dialog stays open.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(page, "https://api.twitter.com/login"));
        assertTrue(dialog.isShowing());
        // The callback URL is intercepted (true). From "?oauth_token=t1&oauth_verifier=v1" the
        // listener receives "v1", and the dialog closes.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page,
                activity.getString(R.string.tw_callback_url) + "?oauth_token=t1&oauth_verifier=v1"));
        assertEquals("v1", verifier[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rulesOfUseOpenLicenceScreen() {
        Dialog voucher = tapOffer("103", 1);
        voucher.findViewById(R.id.btnRulesOfUse).performClick();
        // LicenseActivity is built from the very intent the button started, so its extras decide
        // the heading and the text checked below.
        Intent rules = AppTestSupport.nextStarted(provider);
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, rules).setup().get();
        assertEquals("Rules Of Use", text(licence.findViewById(R.id.heading)));
        assertTrue(text(licence.findViewById(R.id.text)).startsWith("1. Vouch 365 Members"));
    }

    @Test
    public void purchaseForExpiredRedeemedOrIneligibleVouchers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dates are taken from the run day, so the expiry cases mean the same on any day.
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        // Today's expiry with redeemed "0" and eligibility "1" gives Redeem, so the expiry day
        // still counts as valid. Yesterday, redeemed "1" or eligibility "0" each give PURCHASE.
        assertEquals("Redeem", button(activity, today, "0", "1").getText().toString());
        assertEquals("PURCHASE", button(activity, yesterday, "0", "1").getText().toString());
        assertEquals("PURCHASE", button(activity, "2030-12-31", "1", "1").getText().toString());
        Button purchase = button(activity, "2030-12-31", "0", "0");
        assertEquals("PURCHASE", purchase.getText().toString());
        // The purchase button starts SliderMainActivity with the action "buy".
        purchase.performClick();
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderMainActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("buy", products.getAction());
    }

    /**
     * Fills a VouchData whose fields are fixed except expiry, redeemed and eligibility, then
     * builds a BrandDialog for it. Nothing calls show here, so the constructor must show the
     * dialog for the latest-dialog lookup to find its redeem button.
     */
    private static Button button(Activity activity, String expiry, String redeemed, String eligibility) {
        VouchData data = new VouchData();
        data.setVc_ID("1");
        data.setSp_ID("103");
        data.setName("Offer");
        data.setDesc("Offer");
        data.setSavings("100");
        data.setExpdate(expiry);
        data.setRedeemed(redeemed);
        data.setEligibility(eligibility);
        new BrandDialog(activity, "Seaview Cafe", new ImageView(activity), new TextView(activity), data,
                "https://api.offers.example/img/sp103_logo.png", "restaurant", "");
        return ShadowDialog.getLatestDialog().findViewById(R.id.redeem_button);
    }

    /** Opens the provider as a tap on it on Home does and taps its offer in the given row. */
    private Dialog tapOffer(String spId, int row) {
        CompanyData company = new CompanyData();
        company.sp_ID = spId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProviderActivity.class)
                .putExtra("companyData", company).putExtra("category", "restaurant").putExtra("tab", "");
        provider = Robolectric.buildActivity(ServiceProviderActivity.class, intent).setup().get();
        // The pager's adapter and its first page's view exist only after loading, so both are
        // checked for null before the list is looked up. vouchers is assigned inside this wait.
        AppTestSupport.idleUntil("the offers", () -> {
            ViewPager pager = provider.findViewById(R.id.vpServiceProvider);
            if (pager.getAdapter() == null || ((FragmentTabAdapter) pager.getAdapter()).getItem(0).getView() == null) {
                return false;
            }
            vouchers = ((FragmentTabAdapter) pager.getAdapter()).getItem(0).getView().findViewById(android.R.id.list);
            // The row must exist before it is tapped. For row 2 the list needs at least 3
            // children.
            return vouchers.getChildCount() > row;
        });
        // Position and id are both passed as the row index.
        vouchers.performItemClick(vouchers.getChildAt(row), row, row);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
