/*
 * Holds the category of one Item as lists of strings, an id and a name, plus a map of extra named
 * values.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class PrimaryCategory {

  private List<String> categoryId = null;

  private List<String> categoryName = null;

  /**
   * A repeated name passed to setAdditionalProperty overwrites the earlier value; the getter
   * returns this same map.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getCategoryId() {
    return categoryId;
  }

  public List<String> getCategoryName() {
    return categoryName;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setCategoryId(List<String> categoryId) {
    this.categoryId = categoryId;
  }

  public void setCategoryName(List<String> categoryName) {
    this.categoryName = categoryName;
  }
}
