/*
 * Robolectric tests for SearchCriteriaListActivity in each list mode, passed as the "scl_mode"
 * extra. Criteria and ads are inserted straight into AdRepository. The tests then read the toolbar
 * title, the RecyclerView rows and their menus, the intents started by clicks, the filterBy
 * preference and the jobs pending in JobScheduler. The controller field holds the last started
 * activity so a test can run it to destroy and start another.
 */
package com.valneno.android.app.olxchecker;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AdRepository store;
    private JobScheduler jobs;
    private ActivityController<SearchCriteriaListActivity> controller;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        store = AdRepository.getInstance(context);
        jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * Keeps the controller before returning the resumed activity, so a test can later drive pause,
     * stop and destroy.
     */
    private SearchCriteriaListActivity start(SearchCriteriaListActivity.ListMode mode) {
        Intent intent = new Intent(context, SearchCriteriaListActivity.class).putExtra("scl_mode", mode);
        controller = Robolectric.buildActivity(SearchCriteriaListActivity.class, intent).setup();
        TestSupport.waitFor(() -> true);
        return controller.get();
    }

    /**
     * The name doubles as the query, and the 60-minute interval is shown on rows as "1h".
     */
    private int storeCriteria(String name) {
        SearchParams params = new SearchParams();
        params.setName(name);
        params.setQuery(name);
        params.setIntervalMinutes(60);
        return store.insertSearchCriteria(params);
    }

    /**
     * Rows are bound only after the adapter gets its data, so this waits until a view holder
     * exists at the position before casting it.
     */
    private static SearchCriteriaListActivity.SearchCriteriaAdapter.ItemViewHolder row(
            SearchCriteriaListActivity activity, int position) {
        TestSupport.waitFor(() -> activity.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return (SearchCriteriaListActivity.SearchCriteriaAdapter.ItemViewHolder)
                activity.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /** Opens the row's menu with its moreOptions button and picks the entry with the given title. */
    private static void rowMenu(SearchCriteriaListActivity activity, int position, int title) {
        row(activity, position).moreOptions.performClick();
        ListView entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter adapter = entries.getAdapter();
        // Entries are matched by displayed text against the string resource, so the lookup does
        // not depend on menu order. If none matches, the AssertionError names the missing text.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).toString().equals(activity.getString(title))) {
                entries.performItemClick(null, i, i);
                TestSupport.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no menu entry " + activity.getString(title));
    }

    @Test
    public void savedSearchesAreListedWithTheirCountAndOpenForEditing() {
        // Phones, inserted second and given two ads, is expected at position 0; the title counts
        // both saved criteria.
        storeCriteria("Cars");
        int phones = storeCriteria("Phones");
        TestSupport.storeAd(1, phones, false, false);
        TestSupport.storeAd(2, phones, false, false);

        SearchCriteriaListActivity activity = start(SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);

        assertEquals("Saved searches (2)", activity.getTitle().toString());
        assertEquals("Phones", row(activity, 0).title.getText().toString());
        // In this mode the info line joins the interval with the ad count.
        assertEquals(" 1h | 2 ads found", row(activity, 0).info.getText().toString());
        row(activity, 0).itemLayout.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCriteriaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(phones, detail.getIntExtra("searchCriteriaId", -1));
    }

    @Test
    public void browseModeOpensANewCriteria() {
        // In DETAIL mode the activity starts the detail screen at once with no id extra, so the
        // form opens for a new criteria.
        Intent detail = shadowOf(start(SearchCriteriaListActivity.ListMode.DETAIL)).getNextStartedActivity();

        assertEquals(SearchCriteriaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.hasExtra("searchCriteriaId"));
    }

    @Test
    public void notificationsShowUnreadCountsAndTheResultsFilterIsKept() {
        // Cars gets one ad flagged read; Phones gets one unread ad.
        int cars = storeCriteria("Cars");
        TestSupport.storeAd(1, cars, true, false);
        int phones = storeCriteria("Phones");
        TestSupport.storeAd(2, phones, false, false);

        SearchCriteriaListActivity activity = start(SearchCriteriaListActivity.ListMode.NOTIFICATIONS);
        // Notifications mode swaps the row texts: the ad count becomes the title and the criteria
        // name goes into the info line.
        assertEquals("1 ads found", row(activity, 0).title.getText().toString());
        assertEquals(" 1h | Phones", row(activity, 0).info.getText().toString());
        row(activity, 0).itemLayout.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(phones, list.getIntExtra("searchCriteriaId", -1));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The filter menu is visible in this mode, and choosing filter_results cuts the list to
        // one criteria, as the title shows.
        assertTrue(toolbar.getMenu().findItem(R.id.filter).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.filter_results, 0);
        assertEquals("Saved searches (1)", activity.getTitle().toString());
        // Once the activity is destroyed the choice is in default preferences as filterBy =
        // RESULTS. A new activity then starts filtered, and choosing filter_results again brings
        // both criteria back.
        controller.pause().stop().destroy();
        assertEquals("RESULTS", PreferenceManager.getDefaultSharedPreferences(context).getString("filterBy", null));

        activity = start(SearchCriteriaListActivity.ListMode.NOTIFICATIONS);
        assertEquals("Saved searches (1)", activity.getTitle().toString());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter_results, 0);
        assertEquals("Saved searches (2)", activity.getTitle().toString());
    }

    @Test
    public void alertsAreScheduledUpToTheUnpaidLimitAndCancelledWhenOff() {
        int cars = storeCriteria("Cars");
        int phones = storeCriteria("Phones");
        SearchCriteriaListActivity activity = start(SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);

        // Enabling alerts on Phones stores the flag and schedules job phones × 10000 with a period
        // of 60 × 60 × 1000 = 3,600,000 ms.
        rowMenu(activity, 0, R.string.enableAlerts);
        assertTrue(store.getSearchCriteria(phones).getAlertEnabled());
        assertEquals(60 * 60 * 1000L, jobs.getPendingJob(phones * 10000).getIntervalMillis());

        // With one alert already on, enabling a second is refused with the subscriptionsMessage
        // toast: the Cars flag stays off and no second job appears.
        rowMenu(activity, 1, R.string.enableAlerts);
        assertEquals(activity.getString(R.string.subscriptionsMessage), ShadowToast.getTextOfLatestToast());
        assertFalse(store.getSearchCriteria(cars).getAlertEnabled());
        assertEquals(1, jobs.getAllPendingJobs().size());

        rowMenu(activity, 0, R.string.disableAlerts);
        assertFalse(store.getSearchCriteria(phones).getAlertEnabled());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
    }

    @Test
    public void rowMenuOpensAdsAndSuggestionsAndDeletesWithAdsAndJobs() {
        int cars = storeCriteria("Cars");
        int phones = storeCriteria("Phones");
        TestSupport.storeAd(1, cars, false, false);
        TestSupport.storeAd(2, phones, false, false);
        SearchCriteriaListActivity activity = start(SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);

        // openAds starts AdListActivity with the row's whole criteria as a serializable extra;
        // suggestions starts SuggestionListActivity.
        rowMenu(activity, 0, R.string.openAds);
        Intent ads = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdListActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals(phones, (int) ((SearchParams) ads.getSerializableExtra("searchCriteria")).getId());
        rowMenu(activity, 0, R.string.suggestions);
        assertEquals(SuggestionListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Alerts are switched on first so the delete can be seen cancelling the job too.
        rowMenu(activity, 0, R.string.enableAlerts);
        // Delete removes only this criteria and its ads: Cars keeps its ad, and the list and title
        // refresh to one row.
        rowMenu(activity, 0, R.string.delete);
        assertNull(store.getSearchCriteria(phones));
        assertTrue(store.getAdsByScId(phones).isEmpty());
        assertEquals(1, store.getAdsByScId(cars).size());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals("Saved searches (1)", activity.getTitle().toString());
        assertEquals("Cars", row(activity, 0).title.getText().toString());

        // With showSuggestions off, the row menu built at its next opening has three entries.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showSuggestions", false).commit();
        row(activity, 0).moreOptions.performClick();
        ListAdapter entries = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        assertEquals(3, entries.getCount());
    }
}
