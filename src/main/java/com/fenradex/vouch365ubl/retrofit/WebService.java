/*
 * Declares the backend calls as a Retrofit interface that WebServiceFactory turns into a live
 * client. Every method takes its endpoint through @Url: an absolute URL replaces the base URL, and
 * a relative one is resolved against it. GET calls return JSON that Gson parses into lists or
 * objects. POST calls send form-encoded bodies.
 */
package com.fenradex.vouch365ubl.retrofit;

import com.fenradex.vouch365ubl.SliderEnt;
import com.fenradex.vouch365ubl.Utilities.WebData.CityData;
import com.fenradex.vouch365ubl.Utilities.WebData.CompanyData;
import com.fenradex.vouch365ubl.usman.APIStatusResponse;
import com.fenradex.vouch365ubl.usman.CompanyDataDetails;
import com.fenradex.vouch365ubl.usman.NotificationData;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WebService {

    @GET
    Call<SliderEnt> getAllSliderDetails(@Url String url);

    @GET
    Call<List<CityData>> getCityList(@Url String url);

    @GET
    Call<List<CompanyData>> getCompanyDataList(@Url String url);

    @FormUrlEncoded
    @POST
    Call<List<CompanyData>> postFilterCompanyData(@Url String url, @FieldMap HashMap<String, String> params);

    @GET
    Call<List<CompanyDataDetails>> getCompanyDataDetails(@Url String url);

    @FormUrlEncoded
    @POST
    Call<APIStatusResponse> postAddToFavourites(@Url String url, @Field("user_ID") String userID, @Field("sp_ID") String sp_ID);

    @GET
    Call<List<NotificationData>> getNotificationDataList(@Url String url);

    @FormUrlEncoded
    @POST
    Call<APIStatusResponse> postFCMToken(@Url String url, @Field("user_ID") String userID, @Field("token") String token);

}
