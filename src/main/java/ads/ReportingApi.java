/*
 * Retrofit interface that POSTs a CustomReportingList as the request body and returns the response
 * as a JSONObject call.
 */
package ads;

import com.calldorado.network.db.CustomReportingList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportingApi {
   /**
    * A leading slash resolves the path against the host root of the Retrofit base URL, dropping
    * any path in the base.
    */
   @POST("/v1")
   Call<JSONObject> postReport(@Body CustomReportingList reportingList);
}
