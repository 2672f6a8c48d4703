/*
 * Robolectric tests for the ad detail screen. Each test builds a Listing with a fixed id, page URL
 * and title, passes it to AdDetailActivity as the "ad" extra, and checks what the screen loads and
 * shows. One test covers the web view URL, the title, the suggestion button and the browser
 * chooser. The other turns suggestions off before starting.
 */
package com.valneno.android.app.olxchecker;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.search.model.Listing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDetailActivityTest {

    private String page;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        // The expected URL comes from the same base URL the test support uses, so it is compared
        // as an exact string with what the web view loaded.
        page = TestSupport.searchBaseUrl() + "item/51001";
    }

    private AdDetailActivity start() {
        Listing ad = new Listing();
        ad.setId(51001);
        ad.setPageUrl(page);
        ad.setTitle("Apple iPhone 13 128GB Midnight");
        // The whole Listing is carried in the intent under the "ad" key, and the activity reads
        // its title and URL from there.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdDetailActivity.class).putExtra("ad", ad);
        AdDetailActivity activity = Robolectric.buildActivity(AdDetailActivity.class, intent).setup().get();
        // The condition is already true, so this wait ends at its first check.
        TestSupport.waitFor(() -> true);
        return activity;
    }

    @Test
    public void detailShowsAdPageAndOpensItInBrowser() {
        AdDetailActivity activity = start();

        assertEquals(page, shadowOf((AdWebView) activity.findViewById(R.id.webAd)).getLastLoadedUrl());
        assertEquals("Apple iPhone 13 128GB Midnight", activity.getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ebaySuggestion).getVisibility());

        ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu().performIdentifierAction(R.id.open, 0);
        // The open action starts a chooser rather than the view intent itself, so the VIEW intent
        // has to be unwrapped from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(page), view.getData());
    }

    @Test
    public void suggestionButtonStaysHiddenWhenSuggestionsAreOff() {
        // commit() writes the preference at once, so it is stored before start() builds the
        // activity that reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("showSuggestions", false).commit();

        assertEquals(View.GONE, start().findViewById(R.id.ebaySuggestion).getVisibility());
    }
}
