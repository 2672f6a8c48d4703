/*
 * Restores the app's scheduled ad-alert jobs after the app package is replaced. If any job is
 * already pending it leaves the scheduler untouched; otherwise it reads every saved search and
 * creates a job for each one that has alerts enabled.
 */
package com.valneno.android.app.olxchecker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.adlist.AdJobScheduler;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import java.util.List;

public class AdNotificationJobBootReceiver extends BroadcastReceiver {

    /**
     * Filter for the package-replaced broadcast, matching the only action onReceive handles.
     */
    public static final IntentFilter packageReplacedFilter = new IntentFilter();
    static {
        packageReplacedFilter.addAction(Intent.ACTION_MY_PACKAGE_REPLACED);
    }

    public final void rescheduleJobs(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        // Any pending job means nothing is rebuilt, even if only some of the alert searches still
        // have jobs.
        if(!jobs.isEmpty()) {
            // jobs are already scheduled
            return;
        }

        AdRepository repo = AdRepository.getInstance(context);
        AdJobScheduler jobScheduler = new AdJobScheduler();
        List<SearchParams> criteriaList = repo.getAllSearchCriteria();
        if(criteriaList != null && !criteriaList.isEmpty()) {
            for(SearchParams searchParams : criteriaList) {
                // Searches with alerts switched off get no job.
                if(searchParams.getAlertEnabled()) {
                    jobScheduler.handleAction(context, searchParams, AdJobScheduler.JobAction.CREATE);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            rescheduleJobs(context);
        }
    }
}
