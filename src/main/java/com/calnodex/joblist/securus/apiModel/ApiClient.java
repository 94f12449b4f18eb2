package com.calnodex.joblist.securus.apiModel;

import com.calnodex.joblist.securus.commonClasses.MyConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    /**
     * Built again whenever MyConstants.BASE_URL has changed, so a base URL set at run time is the
     * one used.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !retrofit.baseUrl().toString().equals(MyConstants.BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
