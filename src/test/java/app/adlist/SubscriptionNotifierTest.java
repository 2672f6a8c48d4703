/*
 * Tests how alerting searches are cut back to what the user's subscription allows. Each search is
 * stored and scheduled through AdJobScheduler. Then either MainActivity starts or a
 * SubscriptionNotifier receives a verify intent carrying a subscription key. The test checks three
 * things together: the repository's alerting searches, the scheduler's pending jobs and the
 * showSuggestions preference. The limited helper clears all three before each case, so the cases
 * inside one test do not see each other's searches.
 */
package app.adlist;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import com.valneno.android.app.olxchecker.MainActivity;
import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionNotifierTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdRepository repo;
    private JobScheduler jobs;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        repo = AdRepository.getInstance(app);
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Suggestions start on so that a test can see them being switched off.
        prefs.edit().putBoolean("showSuggestions", true).commit();
    }

    /**
     * Stores count alerting searches, each hourly, and schedules each one. The id from
     * insertSearchCriteria is set back on the object before the call, so the object passed to
     * applyAlertState carries the stored id.
     */
    private List<SearchParams> storeAlerting(int count) {
        List<SearchParams> stored = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SearchParams criteria = new SearchParams();
            criteria.setName("Search " + i);
            criteria.setIntervalMinutes(60);
            criteria.setAlertEnabled(true);
            criteria.setId(repo.insertSearchCriteria(criteria));
            new AdJobScheduler().applyAlertState(app, criteria);
            stored.add(criteria);
        }
        return stored;
    }

    /**
     * Runs one case from an empty state and reports whether the notifier reset everything: no
     * alerting searches, no pending jobs and suggestions off. The only other accepted outcome is
     * that every alerting search, its job and suggestions are left as stored. Any mixed result
     * fails the assertion.
     */
    private boolean limited(int alerting, String key) {
        for (SearchParams criteria : repo.getAllSearchCriteria()) {
            repo.deleteSearchCriteria(criteria);
        }
        jobs.cancelAll();
        prefs.edit().putBoolean("showSuggestions", true).commit();
        storeAlerting(alerting);
        new SubscriptionNotifier(app).onSubscriptionPurchased(app,
                new Intent("com.valneno.android.app.olxchecker.ACTION_VERIFY").putExtra("subscriptionKey", key));
        boolean reset = repo.getNotifiedSearchCriteria().isEmpty() && jobs.getAllPendingJobs().isEmpty()
                && !prefs.getBoolean("showSuggestions", true);
        boolean untouched = repo.getNotifiedSearchCriteria().size() == alerting
                && jobs.getAllPendingJobs().size() == alerting && prefs.getBoolean("showSuggestions", false);
        assertTrue(reset != untouched);
        return reset;
    }

    @Test
    public void unpaidMainScreenTurnsOffAlertsBeyondOne() {
        List<SearchParams> stored = storeAlerting(2);
        // One pending job per alerting search.
        assertEquals(2, jobs.getAllPendingJobs().size());

        // Starting the main screen with nothing bought is what triggers the cut. Both stored
        // searches are then expected to lose their alert.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> true);

        for (SearchParams criteria : stored) {
            assertFalse(repo.getSearchCriteria(criteria.getId()).getAlertEnabled());
        }
        assertFalse(prefs.getBoolean("showSuggestions", true));
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void eachTierKeepsAlertsUpToItsLimit() {
        // Worked cases: the basic key keeps three alerting searches but resets at four, the
        // ultimate key keeps six, the non key keeps one, and an unrecognised key resets even a
        // single search.
        assertFalse(limited(1, "olxchecker.subscription.non"));
        assertFalse(limited(3, "olxchecker.subscription.basic"));
        assertTrue(limited(4, "olxchecker.subscription.basic"));
        assertFalse(limited(6, "olxchecker.subscription.ultimate"));
        assertTrue(limited(1, "olxchecker.subscription.unknown"));

        // After the device's Android id is replaced, the non key is expected to keep two alerting
        // searches, one more than it kept above.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000");
        assertFalse(limited(2, "olxchecker.subscription.non"));
    }
}
