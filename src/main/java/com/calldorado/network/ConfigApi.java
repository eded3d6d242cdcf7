/*
 * Server endpoints for registering the app and for fetching its configuration, each returned as a
 * Retrofit Call of JSONObject.
 */
package com.calldorado.network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Both bodies pass through JsonConverterFactory, and the Calls are run by ApiClient.execute.
 */
public interface ConfigApi {
   /** Registers the app: answers {"registrationId":"...","serverTime":ms}. */
   @POST("/handshake")
   Call<JSONObject> handshake(@Body JSONObject app);

   /** {"refreshIntervalMs":ms,"sections":{"<section>":{"<key>":value}}} */
   @GET("/config")
   Call<JSONObject> getConfig();
}
