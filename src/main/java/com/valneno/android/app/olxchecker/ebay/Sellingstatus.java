/*
 * Holds the selling status of one Item: current and converted price lists, selling state and time
 * left, each as parsed from the reply.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sellingstatus {

  /**
   * Both price lists hold nested types, so a price needs getCurrentPrice().get(0) and then reading
   * that element.
   */
  private List<CurrentPrice> currentPrice = null;

  private List<ConvertedCurrentPrice> convertedCurrentPrice = null;

  private List<String> sellingState = null;

  /**
   * Time left stays raw text; turning it into a duration is left to the caller.
   */
  private List<String> timeLeft = null;

  /**
   * Extra named values; a repeated name overwrites the earlier one.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<ConvertedCurrentPrice> getConvertedCurrentPrice() {
    return convertedCurrentPrice;
  }

  public List<CurrentPrice> getCurrentPrice() {
    return currentPrice;
  }

  public List<String> getSellingState() {
    return sellingState;
  }

  public List<String> getTimeLeft() {
    return timeLeft;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setConvertedCurrentPrice(List<ConvertedCurrentPrice> convertedCurrentPrice) {
    this.convertedCurrentPrice = convertedCurrentPrice;
  }

  public void setCurrentPrice(List<CurrentPrice> currentPrice) {
    this.currentPrice = currentPrice;
  }

  public void setSellingState(List<String> sellingState) {
    this.sellingState = sellingState;
  }

  public void setTimeLeft(List<String> timeLeft) {
    this.timeLeft = timeLeft;
  }
}
