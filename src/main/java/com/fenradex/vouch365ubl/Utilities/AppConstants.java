/*
 * Holds process-wide static state and string constants shared across the app. It has the screen
 * tags that key the fragment stacks in BaseActivity, mutable lists of offer and favourite data,
 * server endpoint addresses, and key names for stored user settings. Every field is static, so
 * each list and flag lives for the whole process and is shared by all activities, and any
 * non-final field can be reassigned from anywhere. The index list starts empty. The first
 * BaseActivity.onCreate adds six true entries to it and then clears baseBoolean, so later
 * activities do not append more.
 */
package com.fenradex.vouch365ubl.Utilities;

import com.fenradex.vouch365ubl.Utilities.WebData.FavData;
import com.fenradex.vouch365ubl.Utilities.WebData.LatLngData;

import java.util.ArrayList;
import java.util.List;

public class AppConstants {
    /**
     * BaseActivity uses this tag and Offer_Screen as the only two keys of its fragment-stack map.
     * pushFragments and popFragments need one of these two as their tag: for any other tag
     * stack.get returns null.
     */
    public static String Main_Screen="main_screen";
     /**
      * Empty at class load. BaseActivity.onCreate fills it with six true values once per process,
      * so a read before the first activity is created sees an empty list.
      */
     public static List<Boolean> index = new ArrayList<>();
    public static List<FavData> favList = new ArrayList<>();
     /**
      * One-shot guard for that fill. It is true until the first BaseActivity.onCreate runs, which
      * sets it to false, and no shown code sets it back.
      */
     public static Boolean baseBoolean =true;
    public static String Offer_Screen="offer_screen";
    public static int count=0;
    /**
     * All six offer lists start empty and are shared by reference, so anything one caller adds or
     * clears is seen by every other reader in the process.
     */
    public static List<LatLngData> myOffer = new ArrayList<>();
    public static List<LatLngData> monthlyOffer= new ArrayList<>();
    public static List<LatLngData> newOfer =new ArrayList<>();
    public static List<LatLngData> premiumOffer=new ArrayList<>();
    public static List<LatLngData> favOffer = new ArrayList<>();
    public static List<LatLngData> hotOffer = new ArrayList<>();

    /**
     * These endpoints are non-final and can be reassigned at runtime, unlike the final group
     * below.
     */
    public static String LOGIN = "https://api.deals-portal.example/user/au_login";
    public static String DURATION_URl = "https://api.deals-portal.example/api/sp/ot/";
    public static String Redeem ="https://api.deals-portal.example/redeem/rd_redeem";
    public static String Social_URL = "https://api.deals-portal.example/user/au_login_social";
    public static String Add_Fav ="https://api.deals-portal.example/user/fv_add";
    public static String Remove_Fav = "https://api.deals-portal.example/user/fv_remove";
    public static String Logout = "https://api.deals-portal.example/user/au_logout";
    public static String Update_Profile = "https://api.deals-portal.example/user/au_update";
    public static String Savings ="https://api.deals-portal.example/user/rd_total_savings";
    public static String Get_Fav  ="https://api.deals-portal.example/user/fv_get";
    public static String ForgetPass_URL = "https://api.deals-portal.example/user/au_forget_pass";
    public static String Premium_Registration="https://api.deals-portal.example/user/pr_register";
    public static String Au_Verify  ="https://api.deals-portal.example/user/au_verify_session";
    public static String LatLng_Url ="https://api.deals-portal.example/redeem/sp_loc/";
    public static String SignUp = "https://api.deals-portal.example/user/au_signup/";
    public static String Redemption_History = "https://api.deals-portal.example/user/rd_redemption_history";
    public static Boolean sort =true;



 /**
  * These endpoints are fixed. The trailing slash on each means that any value appended to the
  * string becomes a new path segment.
  */
 public static final String SIMPLE_SEARCH_URL ="https://api.deals-portal.example/company/simplesearch/";
public static final String MONTHLY_URL = "https://api.deals-portal.example/api/sp/ot/monthly/city/";
public static final String ALL_OFFERS_URL = "https://api.deals-portal.example/api/sp/ot/my/city/";
public static final String FILTER_URL = "https://api.deals-portal.example/company/filteredsearch/";
public static final String NEW_URL = "https://api.deals-portal.example/api/sp/ot/new/city/";
public static final String PREMIUM_URL = "https://api.deals-portal.example/api/sp/ot/premium/city/";
public static final String CITYES = "https://api.deals-portal.example/city/get_cities/";
public static final String SLIDER_URL = "https://api.deals-portal.example/slider/getSlidesJson/";
public static final String Fav_Tab = "https://api.deals-portal.example/api/sp/ot/favourites/userID/";
    public static final String FCM_TOKEN_URL = "https://api.deals-portal.example/noti/set_token/";
    public static final String SP_OFFERS = "https://api.deals-portal.example/api/vc/sp/";
    public static final String SP_DETAILS = "https://api.deals-portal.example/company/details/";
    public static final String Hot_Deal_URL= "https://api.deals-portal.example/api/sp/ot/hot/city/";
    public static final String NOTIFICATION_URL = "https://api.deals-portal.example/noti/getNotifications/" ;



    /**
     * Key names for stored user values. BaseActivity reads key_CITY from the default
     * SharedPreferences with karachi as the fallback, and the other keys follow the same naming
     * style.
     */
    public static String key_user_id = "user_id";
    public static String key_user_session = "user_session";
    public static String key_user_premium = "user_premium";
    public static String key_user_fname = "user_fname";
    public static String key_user_lname = "user_lname";
    public static String key_user_email = "user_email";
    public static String key_user_active = "user_active";
    public static String key_remember_me = "remember_me";
    public static String key_twitter_token = "tw_token";
    public static String key_twitter_token_secret = "tw_token_secret";
    public static String key_CITY = "city";
    public static String key_twitter_screen_name = "tw_screen_name";
    public static String key_twitter_user_id = "tw_user_id";
    public static String key_twitter_verifier = "oauth_verifier";
    public static String key_user_type = "user_type";
    public static String key_user_customerPin = "user_customerPin";
    public static String key_user_login = "user_login";
    public static String key_newYear = "newYear";

}
