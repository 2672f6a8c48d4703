package com.valneno.android.app.olxchecker.ebay;

import com.google.gson.annotations.SerializedName;

/**
 * A price in the seller's currency; the amount stays text, as the service sends it.
 */
public class CurrentPrice {

  @SerializedName("@currencyId")
  private String currencyId;

  @SerializedName("__value__")
  private String value;

  public String getCurrencyId() {
    return currencyId;
  }

  public String getValue() {
    return value;
  }
}
