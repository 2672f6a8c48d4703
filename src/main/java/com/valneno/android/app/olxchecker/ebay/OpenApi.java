package com.valneno.android.app.olxchecker.ebay;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit interface; the fixed operation parameters are added by the client's interceptor, not
 * declared here.
 */
public interface OpenApi {

  // Gets a list of items matching the specified keywords
  @GET("/services/search/FindingService/v1")
  Call<FindItemsByKeywordsResponse> search(@Query(value = "keywords") QuerySearch querySearch);
}
