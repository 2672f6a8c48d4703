/*
 * Runs the scheduled background check for one saved search and posts a notification when it finds
 * new ads. onStartJob starts a SearchTask with the search id from the job extras; results come
 * back through the static SearchTask listener registry to onResult, which is registered in
 * onCreate and removed in onDestroy. The notification feedback setting is read from preferences
 * and refreshed on every preference change while the service is alive.
 */
package com.valneno.android.app.olxchecker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.adlist.SearchTask;
import app.search.model.SearchParams;

public class AdNotificationJobService extends JobService implements SearchTask.SearchListener
        , SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Passed to setDefaults, so it is a bitmask of notification default flags; 0 adds no default
     * sound, vibration or lights.
     */
    public int notificationFeedback = 0;
    public SharedPreferences preferences = null;

    @Override
    public void onResult(int newAds, SearchParams searchParams) {
        // A check that finds nothing new posts no notification.
        if (newAds > 0) {
            showNotification(newAds, searchParams);
        }
    }

    public final void showNotification(int newAds, SearchParams searchParams) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "OLXCheckerChannelId");
        // Example: 3 new ads for a search named "Bikes" give the title "3 " + the
        // notificationTitle string + " Bikes".
        builder.setContentTitle(newAds + " " + getString(R.string.notificationTitle) + " " + searchParams.getName());
        builder.setAutoCancel(true);
        builder.setContentText(getText(R.string.notificationText));
        builder.setDefaults(notificationFeedback);
        builder.setSmallIcon(R.drawable.baseline_add_alert_white_24);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Channels exist only from Android O; re-creating an existing channel with the same id
        // leaves it in place, so calling this each time is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("OLXCheckerChannelId", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(this, NotificationListActivity.class);
        // The criteria id travels under the key "searchCriteriaId".
        intent.putExtra("searchCriteriaId", searchParams.getId());

        // Create the TaskStackBuilder and add the intent, which inflates the back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Builds the parent activities' back stack so Back from the opened list leads into the app
        // rather than out of it.
        stackBuilder.addParentStack(NotificationListActivity.class);
        stackBuilder.addNextIntent(intent);
        // Get the PendingIntent containing the entire back stack
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras hold
        // the most recent search id.
        builder.setContentIntent(resultPendingIntent);

        Intent overviewIntent = new Intent(this, SearchCriteriaListActivity.class);
        // The action button opens the saved-search list in notification mode instead of one
        // search's results.
        overviewIntent.putExtra("scl_mode", SearchCriteriaListActivity.ListMode.NOTIFICATIONS);

        PendingIntent overviewPendingIntent = PendingIntent.getActivity(this, 0, overviewIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        builder.addAction(new NotificationCompat.Action.Builder(R.drawable.baseline_add_alert_24, getString(R.string.notificationOverview), overviewPendingIntent).build());

        // The fixed id 1 means each new notification replaces the previous one, even for a
        // different search.
        nm.notify(1, builder.build());
    }

    public final void loadFeedbackSetting() {
        // The preference is stored as a string; a non-numeric value makes parseInt throw.
        notificationFeedback = Integer.parseInt(this.preferences.getString("notificationFeedback", "0"));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registration is static, so this service receives results from SearchTask instances while
        // it is alive.
        SearchTask.addListener(this);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Keeps notificationFeedback current while the service is alive; removed in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reads once at creation; later changes arrive through onSharedPreferenceChanged.
        loadFeedbackSetting();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SearchTask.removeListener(this);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // getInt returns 0 when the extra is missing.
        int criteriaId = params.getExtras().getInt("searchCriteriaId");
        SearchTask task = new SearchTask(this) {
            @Override
            public void onPostExecute(Boolean success) {
                // A failed search asks the scheduler to reschedule the job; a successful one ends
                // it without retry.
                jobFinished(params, !success);
            }
        };
        task.execute(criteriaId);
        // The work continues in the task, so the job stays active until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Asks the scheduler to run the job again if the system stops it early.
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reloads on any key change, not only the feedback key.
        loadFeedbackSetting();
    }
}
