/*
 * Subclasses WebView with only the two-argument constructor, so it can be inflated from XML
 * layouts.
 */
package com.valneno.android.app.olxchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Custom {@link WebView}.
 */
public class AdWebView extends WebView {

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
