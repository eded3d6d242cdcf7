/*
 * The server's caller search; SearchRequestSender builds the request and turns the answer into a
 * Search.
 */
package com.calldorado.network;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchApi {
   /** {"number":"..."} answers {"number":"...","items":[...]}; no items for an unknown number. */
   @POST("/search")
   Call<JSONObject> search(@Body JSONObject request);
}
