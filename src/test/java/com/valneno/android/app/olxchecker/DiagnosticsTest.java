/*
 * Opens the diagnostics item of MainActivity's navigation drawer and checks its two outcomes. By
 * default it shows a dialog with the number of pending jobs and the stored lastJobResults text.
 * With a particular ANDROID_ID it starts DiagnosticsActivity, which lists the stored search
 * results. setUp stores showIntro=1 so MainActivity does not start IntroActivity. Otherwise that
 * start would be the next started activity, and the null check in the dialog test would fail.
 */
package com.valneno.android.app.olxchecker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import app.search.model.SearchResultInfo;
import app.storage.ads.AdRepository;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("showIntro", 1).commit();
    }

    private MainActivity openDiagnostics() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_diagnostics, 0);
        return activity;
    }

    @Test
    public void dialogShowsPendingJobsAndLastJobResults() {
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName service = new ComponentName(context, AdNotificationJobService.class);
        // Two periodic jobs, ids 10000 and 20000, give the "Scheduled jobs: 2" line. The test only
        // counts them, so their content does not matter.
        jobs.schedule(new JobInfo.Builder(10000, service).setPeriodic(3_600_000).build());
        jobs.schedule(new JobInfo.Builder(20000, service).setPeriodic(3_600_000).build());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("lastJobResults", "Phones: 3 new ads").commit();

        MainActivity activity = openDiagnostics();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Scheduled jobs: 2", ((TextView) dialog.findViewById(R.id.numberOfJobs)).getText().toString());
        assertEquals("Phones: 3 new ads", ((TextView) dialog.findViewById(R.id.lastJobResults)).getText().toString());
        // On the dialog branch no activity is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void allowedDeviceOpensTheScreenListingSearchResults() {
        // With this ANDROID_ID the drawer item starts DiagnosticsActivity and shows no dialog.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000");
        SearchResultInfo run = new SearchResultInfo();
        run.setSearchName("Phones");
        run.setNumberOfResults(3);
        run.setTime("2024-05-01 10:00");
        // One stored search result becomes the single row of the list.
        AdRepository.getInstance(context).insertSearchResult(run);

        Intent started = shadowOf(openDiagnostics()).getNextStartedActivity();
        assertEquals(DiagnosticsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Builds DiagnosticsActivity from the intent that MainActivity started, as the system
        // would.
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class, started).setup().get();
        TestSupport.waitFor(() -> true);
        // The list is a ListFragment placed in the content container, so its rows come from that
        // fragment's adapter.
        ListView rows = ((ListFragment) diagnostics.getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getListView();
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Phones", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // The second line joins the run's time and its result count with " | ".
        assertEquals("2024-05-01 10:00 | 3", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }
}
