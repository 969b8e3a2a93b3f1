package com.tortevio.diarays.Utility;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance every ApiInterface is created from. The base URL points at the
 * local backend replacement; the system property "diarays.api.url" overrides it when the client
 * is first built.
 */
public class ApiClient {

    /**
     * This field is public and non-final; after the first getClient it holds the URL in use.
     * Retrofit requires a base URL ending in '/'.
     */
    public static String BASE_URL = "http://127.0.0.1:18089/api/";

    private static Retrofit retrofit;

    /**
     * Gson keeps its default field naming: the JSON keys are the models' field names, some of which
     * differ only in case.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            // The property is read only once. Later changes to it or to BASE_URL don't reach the
            // built client.
            BASE_URL = System.getProperty("diarays.api.url", BASE_URL);
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers reach the screens on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
