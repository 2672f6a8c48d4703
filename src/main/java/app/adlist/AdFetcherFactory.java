package app.adlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.search.repo.SearchApi;

/**
 * This class provides a single static method for constructing an ad/listing
 * fetcher. Said object will near-always be a {@link SearchApi} instance.
 */
public final class AdFetcherFactory {

    /**
     * If the "dummy" preference is present, its value is taken as a class name and instantiated as
     * the fetcher. Any failure is swallowed and null is returned, so callers must handle null.
     */
    public static SearchApi createFetcher(Context context) {
        SearchApi fetcher = null;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs.contains("dummy")) {
            String fetcherClass = prefs.getString("dummy", null);
            try {
                fetcher = (SearchApi) Class.forName(fetcherClass).newInstance();
            }
            catch (ClassNotFoundException | InstantiationException | IllegalAccessException ignore) {}
        }
        else {
            fetcher = new SearchApi();
        }

        return fetcher;
    }
}
