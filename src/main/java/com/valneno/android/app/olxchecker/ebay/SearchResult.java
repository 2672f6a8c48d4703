/*
 * Holds one result block of a search reply: a count and the list of matching Item objects, plus
 * extra named values.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class SearchResult {

  /**
   * Unlike the list-typed fields elsewhere, count is a single string, so parse it before using it
   * as a number.
   */
  private String count;

  private List<Item> item = null;

  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public String getCount() {
    return count;
  }

  public List<Item> getItem() {
    return item;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setCount(String count) {
    this.count = count;
  }

  public void setItem(List<Item> item) {
    this.item = item;
  }
}
