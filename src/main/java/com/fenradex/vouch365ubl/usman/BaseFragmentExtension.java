package com.fenradex.vouch365ubl.usman;

import com.fenradex.vouch365ubl.Fragments.BaseFragment;

/**
 * The title a tab shows comes from the URL its fragment was created with.
 */
public class BaseFragmentExtension extends BaseFragment {
    protected String mUrl;

    public BaseFragmentExtension(){}

    /**
     * Matching is exact after the host, so a URL with any extra path or query falls to the
     * default. A null mUrl throws in the switch.
     */
    public String getTitle() {
        switch (mUrl.replaceFirst("^https://[^/]+/", "https://api.offers.example/")) {
            case "https://api.offers.example/api/sp/ot/my/city/":
                return "ALL OFFERS";
            case "https://api.offers.example/api/sp/ot/monthly/city/":
                return "MONTHLY";
            case "https://api.offers.example/api/sp/ot/premium/city/":
                return "DELIVERY";
            case "https://api.offers.example/api/sp/ot/new/city/":
                return "NEW";
            case "https://api.offers.example/company/details/":
                return "DETAILS";
            case "https://api.offers.example/company/simplesearch/":
                return "SEARCH";
            case "https://api.offers.example/api/vc/sp/":
                return "OFFERS";
            case "https://api.offers.example/api/sp/ot/favourites/userID/":
                return "FAVORITES";
            default:
                return "Unset title";
        }
    }
}
