/*
 * Holds the base URL that the Retrofit client resolves relative endpoint URLs against.
 */
package com.fenradex.vouch365ubl.retrofit;

public class WebServiceConstant {
    public static final String BASE_URL = "https://api.offers.example/";
}
