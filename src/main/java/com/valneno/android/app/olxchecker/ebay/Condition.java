/*
 * Holds the condition part of an item from a Gson-parsed search reply, with each value kept as a
 * list of strings.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Condition {

  private List<String> conditionId = null;

  private List<String> conditionDisplayName = null;

  /**
   * Gathers extra named values; setAdditionalProperty replaces any earlier value stored under the
   * same name.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getConditionDisplayName() {
    return conditionDisplayName;
  }

  public List<String> getConditionId() {
    return conditionId;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setConditionDisplayName(List<String> conditionDisplayName) {
    this.conditionDisplayName = conditionDisplayName;
  }

  public void setConditionId(List<String> conditionId) {
    this.conditionId = conditionId;
  }
}
