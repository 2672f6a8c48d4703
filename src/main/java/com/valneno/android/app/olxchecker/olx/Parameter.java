package com.valneno.android.app.olxchecker.olx;

/**
 * One attribute of a listing, such as its make or condition; no field of it is read.
 */
public class Parameter {
}
