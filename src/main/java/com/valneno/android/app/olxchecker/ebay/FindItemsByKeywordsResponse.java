package com.valneno.android.app.olxchecker.ebay;

import java.util.List;

/**
 * Top level of a keyword search response; the body sits in a one-element list under the
 * response's own key.
 */
public class FindItemsByKeywordsResponse {

  private List<FindItemsByKeywordsResponse_> findItemsByKeywordsResponse = null;

  public List<FindItemsByKeywordsResponse_> getFindItemsByKeywordsResponse() {
    return findItemsByKeywordsResponse;
  }
}
