package com.valneno.android.app.olxchecker;

import android.os.Looper;
import android.provider.Settings;

import app.search.model.Listing;
import app.storage.ads.AdRepository;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import replacement.SearchServer;
import replacement.SuggestionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the device's part before each test: an ANDROID_ID, Picasso's provider, a fresh ad database,
 * background tasks run in place, and the replacement servers on this machine with the settings
 * pointing at them (started once, as OpenApiClient reads its setting once).
 */
public final class TestSupport {

    /** Page size of the replacement search server, small so that paging shows with few ads. */
    public static final int PAGE_SIZE = 20;

    private static SearchServer searchServer;
    private static SuggestionServer suggestionServer;

    public static void prepareDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "6f3c1a9be2d40857");
        Robolectric.setupContentProvider(PicassoProvider.class,
                "com.valneno.android.app.olxchecker.com.squareup.picasso");
        AdRepository.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        startServers();
    }

    private static synchronized void startServers() {
        if (searchServer != null) {
            return;
        }
        try {
            searchServer = new SearchServer(Paths.get("stubs/data/search-ads.json"), PAGE_SIZE).start(0);
            suggestionServer = new SuggestionServer(Paths.get("stubs/data/suggestion-items.json")).start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("search.baseUrl", searchServer.baseUrl());
        System.setProperty("suggestions.baseUrl", suggestionServer.baseUrl());
    }

    public static String searchBaseUrl() {
        return searchServer.baseUrl();
    }

    /** Stores an ad as a search job for the given criteria would, posted on a December day. */
    public static Listing storeAd(int id, int criteriaId, boolean read, boolean favourite) {
        Listing ad = new Listing();
        ad.setId(id);
        ad.setSearchCriteriaId(criteriaId);
        ad.setTitle("Ad " + id);
        ad.setPageUrl(searchBaseUrl() + "item/" + id);
        ad.setAdUrl(ad.getPageUrl());
        ad.setPostedAt("2026-12-1" + (id % 10) + " 10:00");
        ad.setRead(read);
        ad.setFavorite(favourite);
        AdRepository.getInstance(RuntimeEnvironment.getApplication()).insertAd(ad);
        return ad;
    }

    /** Runs the main looper until the condition holds, for work done on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private TestSupport() {
    }
}
