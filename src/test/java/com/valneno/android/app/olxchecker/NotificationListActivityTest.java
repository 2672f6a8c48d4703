/*
 * Robolectric tests for NotificationListActivity, launched with a criteria id in the
 * "searchCriteriaId" extra against rows put straight into the AdRepository singleton. The first
 * test seeds ads for two criteria and posts a notification. It then checks that opening the list
 * removes that notification, lists only the chosen criteria's ads and shows the unread count in
 * its title. It also checks that clear-all marks those ads read and sends the update broadcast.
 * The second test opens an id for which no criteria was stored.
 */
package com.valneno.android.app.olxchecker;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.MessageFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationListActivityTest {

    private Application app;
    private AdRepository repository;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        app = RuntimeEnvironment.getApplication();
        repository = AdRepository.getInstance(app);
    }

    private NotificationListActivity start(int scId) {
        Intent intent = new Intent(app, NotificationListActivity.class).putExtra("searchCriteriaId", scId);
        NotificationListActivity activity = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    /**
     * Expected title for an unread count: the notificationSearchCriteria resource filled by
     * MessageFormat, so title(2) puts 2 in its placeholder.
     */
    private String title(int unread) {
        return MessageFormat.format(app.getString(R.string.notificationSearchCriteria), unread);
    }

    @Test
    public void notificationListShowsCriteriaAdsAndClearAllMarksThemRead() {
        SearchParams criteria = new SearchParams();
        criteria.setName("Phones");
        criteria.setQuery("iphone");
        criteria.setIntervalMinutes(60);
        int scId = repository.insertSearchCriteria(criteria);
        // The third flag marks an ad read, so 51001 and 51002 are unread and 51003 is read. That
        // gives three rows but an unread count of 2.
        TestSupport.storeAd(51001, scId, false, false);
        TestSupport.storeAd(51002, scId, false, false);
        TestSupport.storeAd(51003, scId, true, false);
        // Stored under the next criteria id, so it is left out of the list and still counts as
        // unread after clear-all.
        TestSupport.storeAd(51004, scId + 1, false, false);
        // Notification id 1 is posted before launch so the test can see opening the list remove
        // it.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(1, new Notification.Builder(app, "alerts")
                .setSmallIcon(android.R.drawable.stat_notify_more).build());

        NotificationListActivity activity = start(scId);

        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.ad_list)).getAdapter().getItemCount());
        assertEquals(title(2), activity.getTitle().toString());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.clear_all_notification, 0);
        // Clear-all only touches scId: its unread count drops to 0, scId + 1 keeps its one unread
        // ad, and the title is recomputed with 0.
        assertEquals(0, repository.countUnreadAds(scId));
        assertEquals(1, repository.countUnreadAds(scId + 1));
        assertEquals(title(0), activity.getTitle().toString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.valneno.android.app.olxchecker.ACTION_UPDATE".equals(i.getAction())));
    }

    @Test
    public void unknownCriteriaSaysNoResults() {
        // No criteria with id 42 is inserted here, so the latest toast must be noSearchResults.
        start(42);

        assertEquals(app.getString(R.string.noSearchResults), ShadowToast.getTextOfLatestToast());
    }
}
