package com.valneno.android.app.olxchecker.ebay;

/**
 * A price converted to the searching site's currency; no field of it is read.
 */
public class ConvertedCurrentPrice {
}
