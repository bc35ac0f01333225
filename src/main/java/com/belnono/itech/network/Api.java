package com.belnono.itech.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the server API.
 */
public class Api {

    private static final String BASE_URL = "http://firmware.example/health/public/index.php/";

    /**
     * Root of the server API, ending in "/". The system property api.base.url overrides it.
     */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", BASE_URL);
    }

    public static ApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
