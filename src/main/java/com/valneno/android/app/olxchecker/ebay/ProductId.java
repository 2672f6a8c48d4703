package com.valneno.android.app.olxchecker.ebay;

/**
 * A catalogue product id of a listing; no field of it is read.
 */
public class ProductId {
}
