/*
 * Runs one saved search in the background and records its outcome. doInBackground takes a search
 * id, and runJob loads its criteria from AdRepository. When hasConnection allows, it fetches
 * listings and stores the ads not already known. It then saves the last job id and a summary
 * string to preferences, inserts a result row and broadcasts the new-ad count to every registered
 * listener. Connection type and result count come from preferences, read in the constructor and
 * again on every preference change.
 */
package app.adlist;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import app.search.model.SearchResultInfo;
import app.search.model.Listing;
import app.search.model.SearchParams;
import app.search.repo.NetworkUtils;
import app.search.repo.SearchApi;
import app.storage.ads.AdRepository;

import com.valneno.android.app.olxchecker.R;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SearchTask extends AsyncTask<Integer, Void, Boolean>
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so listeners registered through addListener hear the results of every SearchTask
     * instance.
     */
    public static final Broadcaster broadcaster = new Broadcaster();

    public Context context;
    /**
     * These defaults are replaced by loadSettings at the end of the constructor.
     */
    public int connectionType = ConnectivityManager.TYPE_MOBILE;
    public int numberOfResults = 30;
    public AdRepository cache;
    public SharedPreferences preferences;
    public SearchApi fetcher;

    /**
     * A mechanism for broadcasting the results of a single search request
     * to an arbitrary number of registered listeners.
     */
    public static class Broadcaster implements SearchListener
    {
        /**
         * Synchronized so add and remove from other threads are safe; onResult iterates over a copy,
         * so changes made during a broadcast do not collide with it.
         */
        public List<SearchListener> listeners = Collections.synchronizedList(new ArrayList<SearchListener>());

        @Override
        public void onResult(int numNew, SearchParams criteria) {
            for (SearchListener listener : new ArrayList<>(listeners)) {
                listener.onResult(numNew, criteria);
            }
        }

        public void addListener(SearchListener listener) {
            listeners.add(listener);
        }

        public void removeListener(SearchListener listener) {
            listeners.remove(listener);
        }
    }

    public interface SearchListener {
        void onResult(int numNew, SearchParams criteria);
    }

    public static void addListener(SearchListener listener) {
        broadcaster.addListener(listener);
    }

    public static void removeListener(SearchListener listener) {
        broadcaster.removeListener(listener);
    }

    public SearchTask(Context context) {
        super();
        this.context = context;
        cache = AdRepository.getInstance(context);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.registerOnSharedPreferenceChangeListener(this);
        fetcher = new SearchApi();
        loadSettings();
    }

    public final boolean isFiltered(Listing ad) {
        return cache.hasAdWithTitle(ad);
    }

    public final void runJob(Integer id) {
        SearchParams criteria = cache.getSearchCriteria(id);
        int count = 0;

        // Without a connection, count stays 0, yet the job is still saved to preferences, stored
        // as a result row and broadcast.
        if (hasConnection()) {
            count = storeNewAds(criteria);
        }

        preferences.edit().putInt("lastJob", id).apply();
        // The search name, the new-ad count and the timestamp are passed as arguments 0, 1 and 2
        // of the lastJobResults pattern.
        preferences.edit().putString("lastJobResults",
                MessageFormat.format(context.getString(R.string.lastJobResults),
                        criteria.getName(), count, currentTimestamp()))
                .apply();

        // A result row holds the search's name, the new-ad count and the timestamp.
        SearchResultInfo info = new SearchResultInfo();
        info.setSearchName(criteria.getName());
        info.setNumberOfResults(count);
        info.setTime(currentTimestamp());

        cache.insertSearchResult(info);

        broadcaster.onResult(count, criteria);
    }

    public final String currentTimestamp() {
        // "HH" is the 24-hour clock, so 14:05 and 02:05 print apart.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date());
    }

    public final void loadSettings()
    {
        // Both settings are stored as strings, with defaults "1" and "30"; a non-numeric value
        // makes parseInt throw NumberFormatException.
        connectionType = Integer.parseInt(
                preferences.getString("connectionType", "1"));

        numberOfResults = Integer.parseInt(
                preferences.getString("numberOfResults", "30"));
    }

    @Override
    public Boolean doInBackground(Integer... ids) {
        // Only the first id is used, and any further ids are ignored.
        Integer id = ids[0];
        runJob(id);
        // Always reports true, and onPostExecute only calls the superclass.
        return true;
    }

    public final int storeNewAds(SearchParams criteria) {
        int count = 0;

        List<Listing> ads = fetcher.fetchListings(criteria, numberOfResults);

        if (ads != null && ads.size() > 0) {
            for (Listing ad : ads) {
                // An ad is counted only when cache.hasAd and isFiltered are both false; for
                // example, 30 fetched ads of which 25 fail those checks give a count of 5.
                if (!cache.hasAd(ad) && !isFiltered(ad)) {
                    // Tags the stored ad with the id of the search that found it.
                    ad.setSearchCriteriaId(criteria.getId());
                    cache.insertAd(ad);
                    ++count;
                }
            }
        }

        return count;
    }

    public final boolean hasConnection() {
        // Any value other than 0, including the default 1, returns true without checking the
        // network; only 0 asks NetworkUtils.
        if (connectionType != 0) {
            return true;
        }
        return NetworkUtils.isConnected(context);
    }

    @Override
    public void onPostExecute(final Boolean success) {
        super.onPostExecute(success);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reloads both settings whatever key changed.
        loadSettings();
    }
}
