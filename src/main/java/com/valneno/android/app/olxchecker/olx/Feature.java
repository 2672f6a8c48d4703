package com.valneno.android.app.olxchecker.olx;

/**
 * One feature of a listing's promotion package; no field of it is read.
 */
public class Feature {
}
