/*
 * Supplies the two layout resources SuggestionView uses, one for the gallery and one for each
 * item; everything else comes from the superclass.
 */
package com.valneno.android.app.olxchecker;

import android.content.Context;
import android.util.AttributeSet;

import app.adlist.SuggestionView;

public class MainEBaySuggestionsView extends SuggestionView {

    public MainEBaySuggestionsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getGalleryLayoutId() {
        return R.layout.suggestions_gallery;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.main_suggestions_gallery_item;
    }

}
