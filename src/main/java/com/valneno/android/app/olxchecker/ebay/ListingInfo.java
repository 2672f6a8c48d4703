/*
 * Holds the listing details of one Item: offer and buy-now flags, start and end times, listing
 * type and gift flag. Each is kept as a list of strings exactly as parsed, so times and flags stay
 * unconverted text and a single value sits at index 0.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class ListingInfo {

  private List<String> bestOfferEnabled = null;

  private List<String> buyItNowAvailable = null;

  /**
   * Start and end times stay as raw strings; comparing or showing them needs a date parse by the
   * caller.
   */
  private List<String> startTime = null;

  private List<String> endTime = null;

  private List<String> listingType = null;

  private List<String> gift = null;

  /**
   * Extra named values; a repeated name overwrites the earlier entry.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getBestOfferEnabled() {
    return bestOfferEnabled;
  }

  public List<String> getBuyItNowAvailable() {
    return buyItNowAvailable;
  }

  public List<String> getEndTime() {
    return endTime;
  }

  public List<String> getGift() {
    return gift;
  }

  public List<String> getListingType() {
    return listingType;
  }

  public List<String> getStartTime() {
    return startTime;
  }

  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setBestOfferEnabled(List<String> bestOfferEnabled) {
    this.bestOfferEnabled = bestOfferEnabled;
  }

  public void setBuyItNowAvailable(List<String> buyItNowAvailable) {
    this.buyItNowAvailable = buyItNowAvailable;
  }

  public void setEndTime(List<String> endTime) {
    this.endTime = endTime;
  }

  public void setGift(List<String> gift) {
    this.gift = gift;
  }

  public void setListingType(List<String> listingType) {
    this.listingType = listingType;
  }

  public void setStartTime(List<String> startTime) {
    this.startTime = startTime;
  }
}
