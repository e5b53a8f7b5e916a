/*
 * Opens SliderMainActivity with the "buy" action, which shows the Products tab, and checks the
 * premium status text. The first test taps Buy against the backend, whose reply is a refusal, and
 * confirms the premium flag stays "0". The second test feeds replies to BuyFragment.taskCompleted
 * directly: first null, then a failed status, then a successful one. Only the successful reply
 * sets the flag to "1" and changes the status text.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenradex.vouch365ubl.Fragments.BuyFragment;
import com.fenradex.vouch365ubl.Utilities.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyFragmentTest {

    @Before
    public void setUp() {
        AppTestSupport.start();
        AppTestSupport.signIn();
    }

    @Test
    public void buyActionOpensProductsAndTheUnpaidRequestLeavesTheAccountNonPremium() {
        SliderMainActivity main = openProducts();
        assertEquals("Products", ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        // Index 4 of the tab adapter is the Products fragment.
        View products = main.tabAdapter.getItem(4).getView();
        TextView status = products.findViewById(R.id.txtPremiumStatus);
        assertEquals("Your account is not Premium", status.getText().toString());

        products.findViewById(R.id.btnBuy).performClick();
        // The reply arrives on another thread, so the main looper runs until a toast appears.
        AppTestSupport.idleUntil("the server's answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Payment was not completed, so no premium package was activated", ShadowToast.getTextOfLatestToast());
        assertEquals("0", main.pref.getString(AppConstants.key_user_premium, ""));
        assertEquals("Your account is not Premium", status.getText().toString());
    }

    @Test
    public void onlyASuccessfulReplyMakesTheAccountPremium() throws Exception {
        SliderMainActivity main = openProducts();
        BuyFragment buy = (BuyFragment) main.tabAdapter.getItem(4);
        TextView status = buy.getView().findViewById(R.id.txtPremiumStatus);
        // A null reply and a failed status must both leave the flag at "0".
        buy.taskCompleted(null);
        buy.taskCompleted("{\"status\":\"failed\",\"desc\":\"Card declined\"}");
        assertEquals("0", main.pref.getString(AppConstants.key_user_premium, ""));

        buy.taskCompleted("{\"status\":\"successful\",\"desc\":\"Premium activated\"}");
        assertEquals("Premium activated", ShadowToast.getTextOfLatestToast());
        assertEquals("1", main.pref.getString(AppConstants.key_user_premium, ""));
        assertEquals("Your account is Premium", status.getText().toString());
    }

    private static SliderMainActivity openProducts() {
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), SliderMainActivity.class).setAction("buy");
        SliderMainActivity main = Robolectric.buildActivity(SliderMainActivity.class, buy).setup().get();
        // Runs the main looper briefly so that work posted during setup finishes before the caller
        // inspects the screen.
        AppTestSupport.idleFor(100);
        return main;
    }
}
