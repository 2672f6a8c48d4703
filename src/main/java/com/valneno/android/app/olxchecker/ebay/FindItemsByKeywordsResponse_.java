/*
 * Holds the body of a keyword search reply as Gson maps it: status, version and time strings, the
 * SearchResult and PaginationOutput parts, and the search URL. Every part is a list, so a single
 * value sits at index 0, and any field absent from the reply stays null.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindItemsByKeywordsResponse_ {

  private List<String> ack = null;

  private List<String> version = null;

  private List<String> timestamp = null;

  /**
   * Items are reached through getSearchResult, then each SearchResult's getItem list.
   */
  private List<SearchResult> searchResult = null;

  private List<PaginationOutput> paginationOutput = null;

  private List<String> itemSearchURL = null;

  private Map<String, Object> additionalProperties = new HashMap<>();

  public List<String> getAck() {
    return ack;
  }

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getItemSearchURL() {
    return itemSearchURL;
  }

  public List<PaginationOutput> getPaginationOutput() {
    return paginationOutput;
  }

  public List<SearchResult> getSearchResult() {
    return searchResult;
  }

  public List<String> getTimestamp() {
    return timestamp;
  }

  public List<String> getVersion() {
    return version;
  }

  public void setAck(List<String> ack) {
    this.ack = ack;
  }

  /**
   * Repeated names overwrite; getAdditionalProperties returns this same map, not a copy.
   */
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setItemSearchURL(List<String> itemSearchURL) {
    this.itemSearchURL = itemSearchURL;
  }

  public void setPaginationOutput(List<PaginationOutput> paginationOutput) {
    this.paginationOutput = paginationOutput;
  }

  public void setSearchResult(List<SearchResult> searchResult) {
    this.searchResult = searchResult;
  }

  public void setTimestamp(List<String> timestamp) {
    this.timestamp = timestamp;
  }

  public void setVersion(List<String> version) {
    this.version = version;
  }
}
