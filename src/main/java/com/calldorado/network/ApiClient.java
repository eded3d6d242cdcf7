/*
 * Builds Retrofit clients for the server address held in GeneralConfig, and runs network work on
 * one daemon thread. A caller creates an API proxy on any thread, then passes runInBackground a
 * task that calls execute on the proxy's Call. execute blocks until the answer comes, so it
 * belongs on that thread rather than the main one.
 */
package com.calldorado.network;

import android.content.Context;

import ads.Logger;

import com.calldorado.CalldoradoApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/** The server's Retrofit interfaces at the address the settings hold; requests go one after another off the main thread. */
public final class ApiClient {
    private static final String TAG = ApiClient.class.getSimpleName();
    /**
     * One thread runs the queued work one item at a time, in submission order; as a daemon it does
     * not keep the process alive.
     */
    private static final ExecutorService NETWORK = Executors.newSingleThreadExecutor(work -> {
        Thread thread = new Thread(work, "cdo-network");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Shared by all callers and guarded by create's class lock; rebuilt only when the address
     * changes.
     */
    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static synchronized <T> T create(Context context, Class<T> api) {
        String url = CalldoradoApplication.getInstance(context).getConfigs().getGeneralConfig().getServerUrl();
        url = url.endsWith("/") ? url : url + "/";
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(new JsonConverterFactory()).build();
        }
        return retrofit.create(api);
    }

    public static void runInBackground(Runnable work) {
        NETWORK.execute(work);
    }

    /** The server's answer, or null (logged) when it could not be had. */
    public static JSONObject execute(Call<JSONObject> call) {
        try {
            Response<JSONObject> response = call.execute();
            // Only a 2xx answer returns its body; any other code is logged with the URL and gives
            // null.
            if (response.isSuccessful()) return response.body();
            Logger.warn(TAG, call.request().url() + " answered " + response.code());
        } catch (IOException e) {
            // A body that is not a JSON object also ends here, since JsonConverterFactory turns
            // the parse error into an IOException.
            Logger.warn(TAG, call.request().url() + " failed: " + e);
        }
        return null;
    }
}
