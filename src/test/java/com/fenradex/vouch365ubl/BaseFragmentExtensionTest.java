/*
 * Checks two pieces of fragment plumbing. The first is the title each list fragment derives from
 * the address it is created with. The second is the round trip of saved offer lists through a host
 * fragment's arguments, plus the Java serialization of a map marker. The first test needs nothing
 * running. The second calls AppTestSupport.start because it attaches the host fragment to a real
 * activity before saveStateToArguments writes into it and restoreStateFromArguments reads it back.
 */
package com.fenradex.vouch365ubl;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.Utilities.WebData.LatLngData;
import com.google.android.gms.maps.model.LatLng;

import com.fenradex.vouch365ubl.usman.GenericOfferListFragment;
import com.fenradex.vouch365ubl.usman.SPDetailsFragment;
import com.fenradex.vouch365ubl.usman.SPOffersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentExtensionTest {

    /** The addresses as ServiceProviderListActivity, ServiceProviderActivity and SliderMainActivity build them. */
    @Test
    public void titlesFollowTheAddressesTheCallersUse() {
        // Each row pairs an address with its expected title. The addresses differ in their path;
        // for example, .../ot/monthly/city/ gives MONTHLY.
        String[][] lists = {
                {"https://api.offers-app.example/api/sp/ot/my/city/", "ALL OFFERS"},
                {"https://api.offers-app.example/api/sp/ot/monthly/city/", "MONTHLY"},
                {"https://api.offers-app.example/api/sp/ot/new/city/", "NEW"},
                {"https://api.offers-app.example/api/sp/ot/premium/city/", "DELIVERY"},
                {"https://api.example/api/sp/ot/favourites/userID/", "FAVORITES"},
                {"https://api.example/company/simplesearch/", "SEARCH"}};
        for (String[] list : lists) {
            // The category is the same for every row, so only the address changes the title.
            assertEquals(list[1], GenericOfferListFragment.newInstance(list[0], "restaurant").getTitle());
        }
        assertEquals("OFFERS", SPOffersFragment.newInstance("https://api.offers-app.example/api/vc/sp/", null, "101").getTitle());
        assertEquals("DETAILS", SPDetailsFragment.newInstance("https://api.offers-app.example/company/details/", null, "101").getTitle());
    }

    /**
     * A minimal host fragment whose arguments bundle holds the saved state; its view is an empty
     * View because only the arguments matter.
     */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(getContext());
        }
    }

    /** Offer lists saved in a fragment's arguments come back into the caller's lists; a map marker serializes whole. */
    @Test
    public void savedOffersAndMarkersComeBack() throws Exception {
        AppTestSupport.start();
        Page page = new Page();
        // An empty Bundle is set first so that there is an arguments bundle for the saved lists to
        // go into.
        page.setArguments(new Bundle());
        // commitNow attaches the page synchronously, so it is added before any state is saved.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(page, "page").commitNow();
        CompanyData cafe = new CompanyData();
        cafe.sp_ID = "103";
        GenericOfferListFragment base = GenericOfferListFragment.newInstance("https://api.offers-app.example/api/sp/ot/my/city/", "restaurant");
        List<CompanyData> none = new ArrayList<>();
        // Six lists are saved. Only the first holds an entry; the other five are all the same
        // empty list.
        base.saveStateToArguments(page, new ArrayList<>(Arrays.asList(cafe)), none, none, none, none, none);
        List<CompanyData> body = new ArrayList<>();
        // Restore fills the caller's six lists in the same order and returns true, so the first
        // list gets the single saved entry back.
        assertEquals(true, base.restoreStateFromArguments(page, body, new ArrayList<>(), new ArrayList<>(),
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
        assertEquals("103", body.get(0).getSp_ID());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The marker is built from a title, a LatLng, a category and a number, written with Java
        // serialization and read back.
        new ObjectOutputStream(bytes).writeObject(new LatLngData("Seaview Cafe", new LatLng(24.795, 67.03), "restaurant", 1));
        LatLngData marker = (LatLngData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // A delta of 0 means the latitude must come back exactly.
        assertEquals(24.795, marker.getLatLng().latitude, 0);
        assertEquals("Seaview Cafe", marker.getTitle());
    }
}
