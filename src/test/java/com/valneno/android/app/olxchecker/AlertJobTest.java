/*
 * Tests the background alert path. AdJobScheduler turns stored search criteria into periodic
 * JobScheduler jobs, AdNotificationJobService runs a search for such a job, and SearchTask stores
 * new ads, records a result row, writes the lastJob and lastJobResults preferences and reports the
 * count to listeners. setUp registers a listener that appends each reported count to heard;
 * tearDown removes it and restores the default time zone. Both are process-wide state that would
 * otherwise carry into later tests. Criteria are stored through AdRepository so the job and the
 * task can load them by id. Job ids follow the criteria id times 10000, as the last test checks
 * across id ranges.
 */
package com.valneno.android.app.olxchecker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.preference.PreferenceManager;

import app.adlist.AdJobScheduler;
import app.adlist.SearchTask;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

@RunWith(RobolectricTestRunner.class)
public class AlertJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> heard = new ArrayList<>();
    /**
     * Ignores the criteria and records only the count, so heard lists the counts in the order the
     * searches finished.
     */
    private final SearchTask.SearchListener listener = (count, criteria) -> heard.add(count);
    /**
     * Captured when the test instance is created so tearDown can undo the zone change made in the
     * first test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private AdRepository repo;
    private JobScheduler jobs;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        repo = AdRepository.getInstance(app);
        jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        SearchTask.addListener(listener);
    }

    @After
    public void tearDown() {
        SearchTask.removeListener(listener);
        TimeZone.setDefault(zone);
    }

    private static String now() {
        // Uses the same fixed-width "yyyy-MM-dd HH:mm" pattern as the stored stamps, so plain
        // string comparison orders them by time at minute precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * Stores criteria with the query "iphone", a price range from 0 to 99999999 and a 30-minute
     * interval. The id returned by the insert is written back so the scheduler, job and task can
     * find the row.
     */
    private SearchParams storeCriteria(String name, boolean alert) {
        SearchParams criteria = new SearchParams();
        criteria.setName(name);
        criteria.setQuery("iphone");
        criteria.setMinPrice(0);
        criteria.setMaxPrice(99999999);
        criteria.setIntervalMinutes(30);
        criteria.setAlertEnabled(alert);
        criteria.setId(repo.insertSearchCriteria(criteria));
        return criteria;
    }

    /**
     * Builds unsaved criteria with just the id, interval and alert flag, which is all the
     * scheduler calls below are given.
     */
    private static SearchParams criteria(int id, int minutes, boolean alert) {
        SearchParams criteria = new SearchParams();
        criteria.setId(id);
        criteria.setIntervalMinutes(minutes);
        criteria.setAlertEnabled(alert);
        return criteria;
    }

    private static JobParameters parameters(JobInfo job) {
        // JobParameters has no public constructor, so it is built by reflection. Only the job id
        // and the job's extras carry values; the other arguments are null, zero, false or an empty
        // Bundle. The parameter types must match a constructor of the framework in use exactly, or
        // the call fails.
        return ReflectionHelpers.callConstructor(JobParameters.class,
                from(IBinder.class, null), from(String.class, null), from(int.class, job.getId()),
                from(PersistableBundle.class, job.getExtras()), from(Bundle.class, new Bundle()),
                from(ClipData.class, null), from(int.class, 0), from(boolean.class, false),
                from(boolean.class, false), from(boolean.class, false), from(Uri[].class, null),
                from(String[].class, null), from(Network.class, null));
    }

    private Set<Integer> pendingIds() {
        // Collecting into a set lets the tests compare pending job ids regardless of the order the
        // scheduler returns them.
        Set<Integer> ids = new TreeSet<>();
        for (JobInfo job : jobs.getAllPendingJobs()) {
            ids.add(job.getId());
        }
        return ids;
    }

    private int lastRecordedCount() {
        // The tests rely on the newest run being first: after two runs this returns the second
        // run's count.
        return repo.getSearchResults().get(0).getNumberOfResults();
    }

    @Test
    public void scheduledJobStoresNewAdsAndNotifiesOnlyOnce() {
        SearchParams criteria = storeCriteria("Phones", true);
        int id = criteria.getId();
        new AdJobScheduler().applyAlertState(app, criteria);

        // The job id is the criteria id times 10000, so criteria 1 gets job 10000. The interval is
        // 30 * 60 * 1000 = 1,800,000 ms.
        JobInfo job = jobs.getPendingJob(id * 10000);
        assertEquals(30 * 60 * 1000L, job.getIntervalMillis());
        assertEquals(id, job.getExtras().getInt("searchCriteriaId"));
        assertEquals(AdNotificationJobService.class.getName(), job.getService().getClassName());

        ServiceController<AdNotificationJobService> controller =
                Robolectric.buildService(AdNotificationJobService.class).create();
        AdNotificationJobService service = controller.get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A zone where it is afternoon now, so a 12-hour stamp would differ from the clock.
        TimeZone.setDefault(new SimpleTimeZone(15 * 3600000 - (int) (System.currentTimeMillis() % 86400000), "PM"));
        // The recorded stamp must fall between the times taken before and after the run, which
        // only holds if it is written with the same zone and 24-hour pattern.
        String before = now();
        // onStartJob returns true because the search continues in the background. The test then
        // waits until the service reports that the job has finished.
        assertTrue(service.onStartJob(parameters(job)));
        TestSupport.waitFor(() -> shadowOf(service).getIsJobFinished());
        String stamp = repo.getSearchResults().get(0).getTime();
        assertTrue(stamp.compareTo(before) >= 0 && stamp.compareTo(now()) <= 0);

        assertEquals(3, repo.getAdsByScId(id).size());
        assertEquals(id, prefs.getInt("lastJob", -1));
        assertTrue(prefs.getString("lastJobResults", "").contains("Phones, 3 new ads"));
        assertEquals("Phones", repo.getSearchResults().get(0).getSearchName());
        assertEquals(3, lastRecordedCount());
        // The first run finds three new ads, stores them under the criteria, and posts
        // notification 1 whose title starts with the count.
        Notification notification = shadowOf(notifications).getNotification(1);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("3 "));

        // Clearing the notifications first lets the second run show that it posted none.
        notifications.cancelAll();
        service.onStartJob(parameters(job));
        // The second run has finished once a second result row exists.
        TestSupport.waitFor(() -> repo.getSearchResults().size() == 2);

        assertEquals(3, repo.getAdsByScId(id).size());
        assertEquals(0, lastRecordedCount());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // The same three ads are already stored, so the second run records 0 new ads and notifies
        // nobody. The listener heard 3, then 0.
        assertEquals(List.of(3, 0), heard);
        controller.destroy();
    }

    @Test
    public void listenerLeavingOnItsResultDoesNotBreakTheBroadcast() {
        int id = storeCriteria("Phones", true).getId();
        SearchTask.addListener(new SearchTask.SearchListener() {
            @Override
            public void onResult(int count, SearchParams criteria) {
                SearchTask.removeListener(this);
                heard.add(-count);
            }
        });

        new SearchTask(app).execute(id);
        TestSupport.waitFor(() -> heard.size() == 2);
        assertEquals(List.of(3, -3), heard);
    }

    @Test
    public void packageReplacedSchedulesAlertingCriteriaOnlyWhenNoJobIsPending() {
        SearchParams first = storeCriteria("First", true);
        SearchParams silent = storeCriteria("Silent", false);
        SearchParams third = storeCriteria("Third", true);
        Intent replaced = new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName());

        // Replacing the package schedules a job for each alerting criteria while none is pending.
        // Silent criteria get no job.
        app.sendBroadcast(replaced);
        TestSupport.waitFor(() -> true);
        assertEquals(Set.of(first.getId() * 10000, third.getId() * 10000), pendingIds());

        // One job is removed and silent criteria are switched to alerting, so two alerting
        // criteria now have no job.
        jobs.cancel(third.getId() * 10000);
        silent.setAlertEnabled(true);
        repo.updateSearchCriteria(silent);
        app.sendBroadcast(replaced);
        TestSupport.waitFor(() -> true);
        // The first criteria's job is still pending, so the second broadcast schedules nothing and
        // the set stays at that one job.
        assertEquals(Set.of(first.getId() * 10000), pendingIds());
    }

    @Test
    public void disconnectedDeviceStoresNothingWhenConnectionIsRequired() {
        int id = storeCriteria("Phones", true).getId();
        // With the connectionType preference set to "0" and the active network lacking any
        // capability, the task still reports a result and records lastJob, but stores no ads and
        // records a count of 0.
        prefs.edit().putString("connectionType", "0").commit();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
                ShadowNetworkCapabilities.newInstance());

        new SearchTask(app).execute(id);
        TestSupport.waitFor(() -> !heard.isEmpty());

        assertTrue(repo.getAdsByScId(id).isEmpty());
        assertEquals(0, lastRecordedCount());
        assertEquals(id, prefs.getInt("lastJob", -1));

        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(),
                shadowOf(ShadowNetworkCapabilities.newInstance()).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET));
        new SearchTask(app).execute(id);
        TestSupport.waitFor(() -> heard.size() == 2);
        assertEquals(3, repo.getAdsByScId(id).size());
    }

    @Test
    public void jobSchedulerKeepsEachCriteriaInItsIdRange() {
        AdJobScheduler scheduler = new AdJobScheduler();
        ComponentName service = new ComponentName(app, AdNotificationJobService.class);
        // An extra offset gives the job id criteria id * 10000 + offset. Criteria 2 with 9999 gets
        // 29999 and criteria 3 gets 39999, while scheduleJob uses offset 0: 30000 and 40000.
        scheduler.schedulePeriodic(app, service, criteria(2, 60, true), 9999, 3600000);
        scheduler.scheduleJob(app, criteria(3, 60, true));
        scheduler.schedulePeriodic(app, service, criteria(3, 60, true), 9999, 3600000);
        scheduler.scheduleJob(app, criteria(4, 60, true));

        // Cancelling criteria 3 removes 30000 and 39999, its whole range. The neighbours 29999 and
        // 40000 belong to criteria 2 and 4 and stay.
        scheduler.cancelJobs(app, criteria(3, 60, true));
        assertEquals(Set.of(29999, 40000), pendingIds());

        // UPDATE reschedules the same id with the new interval: 120 * 60 * 1000 = 7,200,000 ms.
        scheduler.handleAction(app, criteria(4, 120, true), AdJobScheduler.JobAction.UPDATE);
        assertEquals(120 * 60 * 1000L, jobs.getPendingJob(40000).getIntervalMillis());

        // applyAlertState cancels criteria 4 because alerting is off and schedules criteria 3
        // because it is on, leaving 29999 and 30000.
        scheduler.applyAlertState(app, criteria(4, 120, false));
        scheduler.applyAlertState(app, criteria(3, 60, true));
        assertEquals(Set.of(29999, 30000), pendingIds());
    }
}
