/*
 * Holds the paging figures of a search reply: page number, entries per page, total pages and total
 * entries, each as a list of strings.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unused", "WeakerAccess"})
public class PaginationOutput {

  private List<String> pageNumber = null;

  // OpenApiClient asks for 30 entries per page on every request; the figure here is text, so
  // Integer.parseInt(getEntriesPerPage().get(0)) is needed for arithmetic.
  private List<String> entriesPerPage = null;

  private List<String> totalPages = null;

  // Null when the reply has no such field, so check before reading element 0.
  private List<String> totalEntries = null;

  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getEntriesPerPage() {
    return entriesPerPage;
  }

  public List<String> getPageNumber() {
    return pageNumber;
  }

  public List<String> getTotalEntries() {
    return totalEntries;
  }

  public List<String> getTotalPages() {
    return totalPages;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setEntriesPerPage(List<String> entriesPerPage) {
    this.entriesPerPage = entriesPerPage;
  }

  public void setPageNumber(List<String> pageNumber) {
    this.pageNumber = pageNumber;
  }

  public void setTotalEntries(List<String> totalEntries) {
    this.totalEntries = totalEntries;
  }

  public void setTotalPages(List<String> totalPages) {
    this.totalPages = totalPages;
  }
}
