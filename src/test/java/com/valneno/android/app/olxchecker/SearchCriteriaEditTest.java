/*
 * Robolectric tests for SearchCriteriaDetailActivity and its SearchCriteriaFragment form, opened
 * with id -1 for a new search or a stored id for editing. Helpers drive the form as a user would.
 * Picker buttons start category or location list activities whose results are fed back by hand,
 * price and frequency buttons open list dialogs, and the save action shows a name dialog. The
 * tests then read what AdRepository stored, the intent the search action started, and which alert
 * jobs JobScheduler holds.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.adlist.SearchCriteriaFragment;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCriteriaEditTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private AdRepository store;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        store = AdRepository.getInstance(context);
    }

    /**
     * An id of -1 opens an empty form; a stored id loads that criteria. setup() brings the
     * activity to resumed before waitFor is called with a condition that already holds.
     */
    private SearchCriteriaDetailActivity open(int criteriaId) {
        Intent intent = new Intent(context, SearchCriteriaDetailActivity.class).putExtra("searchCriteriaId", criteriaId);
        SearchCriteriaDetailActivity activity = Robolectric.buildActivity(SearchCriteriaDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
        return activity;
    }

    private static SearchCriteriaFragment fragment(SearchCriteriaDetailActivity activity) {
        return (SearchCriteriaFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.searchcriteria_detail_container);
    }

    /**
     * Clicking the button must show a list AlertDialog, whose entry at index is then clicked. From
     * the tests' checks, price index 2 is 1000, 4 is 5000 and 6 is 20000. Frequency index 3 is 120
     * minutes and 4 is 240.
     */
    private static void choose(Button button, int index) {
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
    }

    /**
     * Asserts the action was found and handled, so a missing menu item fails here instead of doing
     * nothing.
     */
    private static void toolbarAction(SearchCriteriaDetailActivity activity, int id) {
        assertTrue(((Toolbar) activity.findViewById(R.id.detail_toolbar)).getMenu().performIdentifierAction(id, 0));
    }

    /** Answers the name dialog and returns the name it offered. */
    private static String nameAndConfirm(String name) {
        // The name field is the first child of the dialog's custom panel; its text before any edit
        // is the name the activity suggested.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = (EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        String offered = edit.getText().toString();
        // A null name keeps the suggestion, which lets a test check that the stored name is
        // offered when editing.
        if (name != null) {
            edit.setText(name);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        return offered;
    }

    /**
     * Takes the caller's next activity started for result, checks its target class, and builds the
     * picker from that same intent so its extras reach the picker.
     */
    private static <T extends Activity> T startPicker(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * The picker must have called finish; its result code and intent are then handed to the caller
     * as the answer to the request made with the picker's intent.
     */
    private static void returnResult(Activity caller, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedFiltersAreSavedUnderAName() {
        SearchCriteriaDetailActivity activity = open(-1);
        SearchCriteriaFragment fragment = fragment(activity);

        // A long click on main category row 4 picks the main category itself, Mobiles, without
        // opening subcategories.
        fragment.categoryButton.performClick();
        MainCategoryListActivity categories = startPicker(activity, MainCategoryListActivity.class);
        ListView rows = categories.getListView();
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 4, 4);
        returnResult(activity, categories);
        assertEquals("Mobiles", fragment.categoryButton.getText().toString());

        // A plain click on the same row opens SubCategoryListActivity for result. Its row 1 is
        // Tablets, and that result goes to the category list first, which passes it on to the
        // detail activity.
        fragment.categoryButton.performClick();
        categories = startPicker(activity, MainCategoryListActivity.class);
        categories.getListView().performItemClick(null, 4, 4);
        SubCategoryListActivity subcategories = startPicker(categories, SubCategoryListActivity.class);
        subcategories.getListView().performItemClick(null, 1, 1);
        returnResult(categories, subcategories);
        returnResult(activity, categories);
        assertEquals("Tablets", fragment.categoryButton.getText().toString());

        fragment.locationButton.performClick();
        LocationListActivity locations = startPicker(activity, LocationListActivity.class);
        ListView locationRows = locations.findViewById(R.id.locationListView);
        ((SearchView) locations.findViewById(R.id.searchView)).setQuery("karn", false);
        TestSupport.waitFor(() -> locationRows.getAdapter().getCount() == 1);
        locationRows.performItemClick(null, 0, 0);
        returnResult(activity, locations);
        assertEquals("Karnataka", fragment.locationButton.getText().toString());

        choose(fragment.minPriceButton, 2);
        choose(fragment.maxPriceButton, 6);
        choose(fragment.updateFrequencyButton, 4);
        assertEquals("₹20000", fragment.maxPriceButton.getText().toString());
        fragment.containsEditText.setText("iphone case");
        toolbarAction(activity, R.id.saveSearchCriteria);
        nameAndConfirm("Phones");

        // A new form inserts exactly one criteria. The stored category is the Tablets code 202,
        // not its main category, and the location code is 2002.
        assertEquals(1, store.getAllSearchCriteria().size());
        SearchParams saved = store.getAllSearchCriteria().get(0);
        assertEquals("Phones", saved.getName());
        assertEquals("202", saved.getCategory());
        assertEquals("2002", saved.getLocation());
        assertEquals(1000, (int) saved.getMinPrice());
        assertEquals(20000, (int) saved.getMaxPrice());
        assertEquals(240, (int) saved.getIntervalMinutes());
        assertEquals("iphone case", saved.getQuery());
    }

    @Test
    public void searchAndSaveRequireMaxPriceNotBelowMinPrice() {
        SearchCriteriaDetailActivity activity = open(-1);
        SearchCriteriaFragment fragment = fragment(activity);
        choose(fragment.minPriceButton, 4);
        choose(fragment.maxPriceButton, 2);
        // Outer spaces and the characters <, > and ! are stripped, giving the query "iphone 13
        // pro" checked below.
        fragment.containsEditText.setText(" iphone 13 <pro>! ");
        // Dialog count before the actions, to show that the refused save opens no name dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Min 5000 with max 1000 is refused by both save and search: each shows invalidPrice (two
        // toasts in all), nothing starts and nothing is stored.
        toolbarAction(activity, R.id.saveSearchCriteria);
        toolbarAction(activity, R.id.search);
        assertEquals(activity.getString(R.string.invalidPrice), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(store.getAllSearchCriteria().isEmpty());

        // Max 5000 now equals min, and an equal pair is accepted. Search starts AdListActivity
        // with the criteria as the serializable "searchCriteria" extra.
        choose(fragment.maxPriceButton, 4);
        toolbarAction(activity, R.id.search);
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdListActivity.class.getName(), results.getComponent().getClassName());
        SearchParams searched = (SearchParams) results.getSerializableExtra("searchCriteria");
        assertEquals(5000, (int) searched.getMinPrice());
        assertEquals(5000, (int) searched.getMaxPrice());
        assertEquals("iphone 13 pro", searched.getQuery());
    }

    @Test
    public void savingStoredCriteriaUpdatesItAndReschedulesOnlyAnAlertingOne() {
        // Both criteria get min 500, max 10000 and a 60-minute interval; only the first has alerts
        // on.
        int alerting = storeCriteria("Nokia", "2", true);
        int quiet = storeCriteria("Cars", "101", false);
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        SearchCriteriaDetailActivity activity = open(alerting);
        SearchCriteriaFragment fragment = fragment(activity);
        // Editing loads stored values into the buttons: category "2" shows as Mobiles, 10000 as
        // ₹10000 and 60 minutes as the everyHour label.
        assertEquals("Mobiles", fragment.categoryButton.getText().toString());
        assertEquals("₹10000", fragment.maxPriceButton.getText().toString());
        assertEquals(activity.getString(R.string.everyHour), fragment.updateFrequencyButton.getText().toString());
        choose(fragment.updateFrequencyButton, 3);
        toolbarAction(activity, R.id.saveSearchCriteria);
        assertEquals("Nokia", nameAndConfirm(null));

        // Saving an existing id updates it, so the count stays 2. The alert job's id is the
        // criteria id times 10000, and its period is 120 × 60 × 1000 = 7,200,000 ms.
        assertEquals(2, store.getAllSearchCriteria().size());
        assertEquals(120, (int) store.getSearchCriteria(alerting).getIntervalMinutes());
        assertEquals(120 * 60 * 1000L, jobs.getPendingJob(alerting * 10000).getIntervalMillis());

        // Saving the criteria with alerts off stores its new name but schedules nothing, so only
        // the alerting criteria's job is pending.
        toolbarAction(open(quiet), R.id.saveSearchCriteria);
        nameAndConfirm("Old cars");
        assertEquals("Old cars", store.getSearchCriteria(quiet).getName());
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    private int storeCriteria(String name, String category, boolean alert) {
        SearchParams params = new SearchParams();
        params.setName(name);
        params.setCategory(category);
        params.setMinPrice(500);
        params.setMaxPrice(10000);
        params.setIntervalMinutes(60);
        params.setAlertEnabled(alert);
        return store.insertSearchCriteria(params);
    }
}
