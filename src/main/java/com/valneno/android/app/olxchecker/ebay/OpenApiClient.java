/*
 * Builds a Retrofit client for the Finding service and runs keyword searches on the calling
 * thread. The constructor creates the OpenApi proxy once, over an OkHttp client whose interceptor
 * appends fixed service, format and paging parameters to every URL, with Gson turning the JSON
 * body into objects. search wraps the query in a QuerySearch, executes the call and returns the
 * parsed body, or null on failure.
 */
package com.valneno.android.app.olxchecker.ebay;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OpenApiClient {

  // The "suggestions.baseUrl" system property points the client at another server, such as a
  // local replacement of the service.
  private static final String BASE_URL = System.getProperty("suggestions.baseUrl", "https://svcs.ebay.com");

  /**
   * Set once by the constructor and used by search.
   */
  private OpenApi openApi = null;

  public OpenApiClient() {
    this.createRestClient();
  }

  private OkHttpClient createHttpClient() {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    // Adds the fixed Finding API parameters to every request
    httpClient.addInterceptor(new Interceptor() {
      @Override
      public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url();
        // Decoded on each request into the application-name parameter.
        String SECURITY_APPNAME = new String(Base64.decode("Q2FzcGVyV2EtQ0xUcmFja2UtUFJELWM1M2RhMTk2NS1iMjQ4MGNjOA==".getBytes(), Base64.NO_PADDING));
        // addQueryParameter appends, so a name already present on the URL would be sent twice.
        HttpUrl.Builder builder = url.newBuilder()
          .addQueryParameter("GLOBAL-ID", "EBAY-US")
          .addQueryParameter("OPERATION-NAME", "findItemsByKeywords")
          .addQueryParameter("RESPONSE-DATA-FORMAT", "JSON")
          .addQueryParameter("SECURITY-APPNAME", SECURITY_APPNAME)
          .addQueryParameter("SERVICE-NAME", "FindingService")
          .addQueryParameter("SERVICE-VERSION", "1.13.0")
          .addQueryParameter("affiliate.trackingId", "YOUR_AFFILIATE_TRACKING_ID")
          .addQueryParameter("affiliate.networkId", "9")
          .addQueryParameter("affiliate.customId", "1")
          .addQueryParameter("paginationInput.entriesPerPage", "30");
        HttpUrl custom_url = builder.build();
        // Only the URL changes; the method and headers of the original request carry over.
        request = request.newBuilder().url(custom_url).build();

        return chain.proceed(request);
      }
    });
    return httpClient.build();
  }

  /**
   * The null check builds the proxy only once; the constructor ignores the return value.
   */
  private OpenApi createRestClient() {
    if (openApi == null) {
      Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(createHttpClient())
        .build();
      openApi = retrofit.create(OpenApi.class);
    }
    return openApi;
  }

  /**
   * Blocks until the reply arrives, so it must run off the main thread, as SearchApiExecutor does;
   * Android rejects network calls on the main thread.
   */
  public FindItemsByKeywordsResponse search(final String query) {
    Call<FindItemsByKeywordsResponse> result = openApi.search(QuerySearch.builder().add(query).create());
    retrofit2.Response<FindItemsByKeywordsResponse> response = null;
    try {
      response = result.execute();
    } catch (IOException e) {
      e.getMessage();
    }
    // Null for an I/O failure, a non-2xx status or a missing body, so callers cannot tell these
    // apart.
    return response != null && response.isSuccessful() ? response.body() : null;

  }

}
