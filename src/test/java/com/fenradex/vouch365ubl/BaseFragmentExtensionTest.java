package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;

import com.fenradex.vouch365ubl.usman.GenericOfferListFragment;
import com.fenradex.vouch365ubl.usman.SPDetailsFragment;
import com.fenradex.vouch365ubl.usman.SPOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentExtensionTest {

    /** The addresses as ServiceProviderListActivity, ServiceProviderActivity and SliderMainActivity build them. */
    @Test
    public void titlesFollowTheAddressesTheCallersUse() {
        String[][] lists = {
                {"https://api.offers-app.example/api/sp/ot/my/city/", "ALL OFFERS"},
                {"https://api.offers-app.example/api/sp/ot/monthly/city/", "MONTHLY"},
                {"https://api.offers-app.example/api/sp/ot/new/city/", "NEW"},
                {"https://api.offers-app.example/api/sp/ot/premium/city/", "DELIVERY"},
                {"https://api.example/api/sp/ot/favourites/userID/", "FAVORITES"},
                {"https://api.example/company/simplesearch/", "SEARCH"}};
        for (String[] list : lists) {
            assertEquals(list[1], GenericOfferListFragment.newInstance(list[0], "restaurant").getTitle());
        }
        assertEquals("OFFERS", SPOffersFragment.newInstance("https://api.offers-app.example/api/vc/sp/", null, "101").getTitle());
        assertEquals("DETAILS", SPDetailsFragment.newInstance("https://api.offers-app.example/company/details/", null, "101").getTitle());
    }
}
