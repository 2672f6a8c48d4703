/*
 * Runs one keyword search off the main thread with the base class's client and hands the parsed
 * reply, or null when the request failed, to the listener on the main thread.
 */
package com.valneno.android.app.olxchecker.ebay;

public class SearchApiExecutor extends AbstractApiExecutor<String, Void, FindItemsByKeywordsResponse> {

  private SearchApiExecutorListener searchApiExecutorListener;

  public SearchApiExecutor(SearchApiExecutorListener searchApiExecutorListener) {
    this.searchApiExecutorListener = searchApiExecutorListener;
  }

  @Override
  public FindItemsByKeywordsResponse doInBackground(String... querySearch) {
    // Only the first argument is searched; executing with no arguments throws here.
    return openApiClient.search(querySearch[0]);
  }

  @Override
  public void onPostExecute(FindItemsByKeywordsResponse findItemsByKeywordsResponse) {
    if (searchApiExecutorListener != null) {
      searchApiExecutorListener.onSearchResults(findItemsByKeywordsResponse);
    }
    super.onPostExecute(findItemsByKeywordsResponse);
  }

  public interface SearchApiExecutorListener {
    void onSearchResults(FindItemsByKeywordsResponse findItemsByKeywordsResponse);
  }
}
