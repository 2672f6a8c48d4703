package com.valneno.android.app.olxchecker.ebay;

/**
 * The shipping cost of a listing; no field of it is read.
 */
public class ShippingServiceCost {
}
