/*
 * Cuts back a user's alert searches when a subscription is bought on a device that DeviceUtils
 * does not allow. The purchased product id sets how many notified searches may stay on: basic
 * allows up to 3, the "non" product up to 1, ultimate any number, and any other id none. Going
 * over the limit turns off every notified search, not only the extra ones. It also disables
 * suggestions in preferences and cancels all scheduled jobs.
 */
package app.adlist;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.search.model.SearchParams;
import app.search.model.SearchQuery;
import app.search.repo.DeviceUtils;
import app.storage.ads.AdRepository;

import java.util.List;

public class SubscriptionNotifier {

    public AdRepository database = null;

    public SubscriptionNotifier(Context context) {
        database = AdRepository.getInstance(context);
    }

    public JobScheduler getJobScheduler(Context context) {
        return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public void onSubscriptionPurchased(Context context, Intent intent) {
        if (!DeviceUtils.isAllowedDevice(context)) {
            // On allowed devices, the limits are skipped entirely.
            applySubscriptionLimits(context, intent.getStringExtra("subscriptionKey"));
        }
    }

    public final void resetSubscription(Context context, List<SearchQuery> notifiedSearchItems) {
        disableSearchCriteria(notifiedSearchItems);
        disableSuggestions(context);
        cancelAllNotifications(context);
    }

    public final void disableSearchCriteria(List<SearchQuery> notifiedSearchItems) {
        for (SearchQuery searchQuery : notifiedSearchItems) {
            SearchParams criteria = database.getSearchCriteria(searchQuery.getId());
            // Each search is reloaded by id, changed and written back, one at a time.
            criteria.setAlertEnabled(false);
            database.updateSearchCriteria(criteria);
        }
    }

    public final void disableSuggestions(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPref.edit().putBoolean("showSuggestions", false).apply();
    }

    public final void cancelAllNotifications(Context context) {
        // cancelAll removes every job this app has scheduled with JobScheduler, not only the jobs
        // of the disabled searches.
        getJobScheduler(context).cancelAll();
    }

    public final void applySubscriptionLimits(Context context, String purchasedProductId) {
        List<SearchQuery> notifiedSearchItems = database.getNotifiedSearchItems();
        switch (purchasedProductId) {
            case "olxchecker.subscription.basic":
                // Example: with 3 notified searches, basic keeps them all; with 4, the reset runs.
                if (notifiedSearchItems.size() <= 3) break;
                // Restricted subscription
                resetSubscription(context, notifiedSearchItems);
                break;
            case "olxchecker.subscription.non":
                if (notifiedSearchItems.size() <= 1) break;
                // Restricted subscription
                resetSubscription(context, notifiedSearchItems);
                break;
            case "olxchecker.subscription.ultimate":
                break;
            default:
                // Unknown subscription
                resetSubscription(context, notifiedSearchItems);
                break;
        }
    }

}
