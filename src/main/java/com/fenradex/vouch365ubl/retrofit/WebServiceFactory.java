/*
 * Lazily builds a single Retrofit WebService and keeps it in a static field. The first getInstance
 * call configures OkHttp logging and timeouts, a lenient Gson converter and the base URL. Every
 * later call returns that same cached instance.
 */
package com.fenradex.vouch365ubl.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebServiceFactory {
    private static WebService mService;

    public static WebService getInstance() {
        if (mService == null) {
            HttpLoggingInterceptor mLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs the headers and full bodies of every request and response.
            mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder mHttpClient = new OkHttpClient.Builder();
            // Each of the read and connect timeouts is 60 seconds, so a stalled call fails after
            // about a minute.
            mHttpClient.readTimeout(60, TimeUnit.SECONDS);
            mHttpClient.connectTimeout(60, TimeUnit.SECONDS);
            mHttpClient.addInterceptor(mLoggingInterceptor);

            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            Retrofit mRetrofit = new Retrofit.Builder()
                    .baseUrl(WebServiceConstant.BASE_URL)
                    .client(mHttpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            mService = mRetrofit.create(WebService.class);
        }

        return mService;
    }
}
