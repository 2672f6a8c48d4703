/*
 * Holds the shipping details of one Item: the cost entries as ShippingServiceCost objects and the
 * shipping type, destinations, expedited and one-day flags and handling time as lists of strings.
 * Fields the reply omits stay null, and getters return the stored lists, not copies.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShippingInfo {

  /**
   * Costs are nested one level further, so a cost is reached as getShippingServiceCost().get(0)
   * and then read from that element.
   */
  private List<ShippingServiceCost> shippingServiceCost = null;

  private List<String> shippingType = null;

  private List<String> shipToLocations = null;

  /**
   * Flags such as this stay as strings; callers compare the text instead of reading a boolean.
   */
  private List<String> expeditedShipping = null;

  private List<String> oneDayShippingAvailable = null;

  private List<String> handlingTime = null;

  /**
   * Extra named values; setAdditionalProperty with a repeated name replaces the earlier value.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getExpeditedShipping() {
    return expeditedShipping;
  }

  public List<String> getHandlingTime() {
    return handlingTime;
  }

  public List<String> getOneDayShippingAvailable() {
    return oneDayShippingAvailable;
  }

  public List<String> getShipToLocations() {
    return shipToLocations;
  }

  public List<ShippingServiceCost> getShippingServiceCost() {
    return shippingServiceCost;
  }

  public List<String> getShippingType() {
    return shippingType;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setExpeditedShipping(List<String> expeditedShipping) {
    this.expeditedShipping = expeditedShipping;
  }

  public void setHandlingTime(List<String> handlingTime) {
    this.handlingTime = handlingTime;
  }

  public void setOneDayShippingAvailable(List<String> oneDayShippingAvailable) {
    this.oneDayShippingAvailable = oneDayShippingAvailable;
  }

  public void setShipToLocations(List<String> shipToLocations) {
    this.shipToLocations = shipToLocations;
  }

  public void setShippingServiceCost(List<ShippingServiceCost> shippingServiceCost) {
    this.shippingServiceCost = shippingServiceCost;
  }

  public void setShippingType(List<String> shippingType) {
    this.shippingType = shippingType;
  }
}
