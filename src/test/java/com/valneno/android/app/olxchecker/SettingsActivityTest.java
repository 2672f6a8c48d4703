/*
 * Robolectric tests for the preference screen of SettingsActivity, whose PreferenceFragment sits
 * in android.R.id.content. List rows are clicked by position: row 0 starts LocationListActivity to
 * pick a default location and row 2 opens the notificationFeedback choices. Summaries on screen
 * are checked against default SharedPreferences for an accepted pick, a value stored before start
 * and a cancelled pick.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import app.search.repo.LocationRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The same default preferences the screen writes, so tests can seed values before start and
     * read them afterwards.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private SettingsActivity activity;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    /**
     * The activity is kept in a field because tests need its shadow to see and answer the
     * activities it starts.
     */
    private PreferenceFragment start() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.waitFor(() -> true);
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment fragment, int position) {
        ((ListView) fragment.getView().findViewById(android.R.id.list)).performItemClick(null, position, position);
    }

    @Test
    public void pickedDefaultLocationIsShownAndStored() {
        PreferenceFragment fragment = start();

        click(fragment, 0);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The location picker uses request code 2; it is answered with RESULT_OK and region 2001
        // as the "location" extra.
        assertEquals(2, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("location",
                LocationRepository.getInstance(activity).findRegionById(2001L)));

        // The summary shows the region's name and its id is stored as the defaultLocation long;
        // after this pick showSuggestions is disabled.
        assertEquals("Maharashtra", fragment.findPreference("defaultLocation").getSummary().toString());
        assertEquals(2001L, prefs.getLong("defaultLocation", 0));
        assertFalse(fragment.findPreference("showSuggestions").isEnabled());
    }

    @Test
    public void summariesFollowStoredValuesChoicesAndIgnoreCancelledPicks() {
        // Seeded before start, so the summary must come from the stored 2002 when the screen
        // opens.
        prefs.edit().putLong("defaultLocation", 2002L).commit();
        PreferenceFragment fragment = start();

        assertEquals("Karnataka", fragment.findPreference("defaultLocation").getSummary().toString());
        assertEquals(activity.getString(R.string.prefConnectionAlways),
                fragment.findPreference("connectionType").getSummary().toString());
        click(fragment, 2);
        Dialog choices = ShadowDialog.getLatestDialog();
        // Feedback item 3 is stored as the string "3" and summarised as prefFeedbackBoth.
        shadowOf((AlertDialog) choices).clickOnItem(3);
        choices.dismiss(); // the dismiss that the item posts does not run under Robolectric
        TestSupport.waitFor(() -> true);
        assertEquals(activity.getString(R.string.prefFeedbackBoth),
                fragment.findPreference("notificationFeedback").getSummary().toString());
        assertEquals("3", prefs.getString("notificationFeedback", null));

        click(fragment, 0);
        // A cancelled pick with a null result intent leaves both the summary and the stored id at
        // 2002.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("Karnataka", fragment.findPreference("defaultLocation").getSummary().toString());
        assertEquals(2002L, prefs.getLong("defaultLocation", 0));
    }
}
