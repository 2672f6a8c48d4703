package com.valneno.android.app.olxchecker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;

import app.adlist.AppCompatPreferenceActivity;
import app.adlist.PurchaseManager;
import app.search.model.Location;
import app.search.model.Region;
import app.search.repo.LocationRepository;

/**
 * Settings screen with a single general preference fragment; the suggestions preference is enabled
 * only for subscribers.
 */
public class SettingsActivity extends AppCompatPreferenceActivity {

    public PurchaseManager subscriptionChecker;
    /**
     * Set by GeneralPreferenceFragment when it is created; stays null until then, and
     * onLocationPicked does nothing meanwhile.
     */
    public PreferenceManager preferenceManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();

        // Display the fragment as the main content.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new GeneralPreferenceFragment())
                .commit();

        // Created after the fragment transaction is committed, so the fragment is normally in
        // place when the purchase callback looks it up.
        subscriptionChecker = new PurchaseManager(this, () -> enableSuggestionsPreference());
    }

    /**
     * Set up the action bar, if there is one.
     */
    public final void setupActionBar() {
        ActionBar actionBar = getActionBarCompat();
        if (actionBar != null) {
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */
    public static Preference.OnPreferenceChangeListener summaryListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            if (preference instanceof ListPreference) {
                // For list preferences, look up the correct display value in
                // the preference's 'entries' list.
                ListPreference listPreference = (ListPreference) preference;
                // findIndexOfValue returns -1 for a value not among the entries, which leaves the
                // summary empty.
                int index = listPreference.findIndexOfValue(stringValue);

                // Set the summary to reflect the new value.
                preference.setSummary(
                        index >= 0
                                ? listPreference.getEntries()[index]
                                : null);
            } else {
                // For all other preferences, set the summary to the value's
                // simple string representation.
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
    }

    public final void handleActivityResult(int requestCode, Intent data) {
        // Request code 2 matches the one used by the location picker in setupLocationPicker.
        if (requestCode == 2) {
            onLocationPicked(data);
        }
    }

    public final void onLocationPicked(Intent data) {
        // The result must carry a Region under "location"; the cast fails for any other
        // type.
        Location location = (Region) data.getSerializableExtra("location");
        if (preferenceManager != null) {
            Preference locationPicker = preferenceManager.findPreference("defaultLocation");
            if (locationPicker != null) {
                locationPicker.setSummary(location.toString());
                PreferenceManager.getDefaultSharedPreferences(this)
                        .edit()
                        .putLong("defaultLocation", location.getId())
                        .apply();
            }
        }
    }

    public final void enableSuggestionsPreference() {
        // Without either subscription the preference stays as defined in the preference XML.
        if (!subscriptionChecker.hasPurchase("olxchecker.subscription.basic") && !subscriptionChecker.hasPurchase("olxchecker.subscription.ultimate"))
            return;

        GeneralPreferenceFragment prefFragment = (GeneralPreferenceFragment) getFragmentManager()
                .findFragmentById(android.R.id.content);
        Preference pref = prefFragment.getPreferenceScreen().findPreference("showSuggestions");
        if (pref != null) {
            pref.setEnabled(true);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onIsMultiPane() {
        return isLargeScreen(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return false;
    }

    /**
     * This method stops fragment injection in malicious applications.
     * Make sure to deny any unknown fragments here.
     */
    @Override
    public boolean isValidFragment(String fragmentName) {
        // Only the two preference fragments used here may be loaded by name from an intent.
        return PreferenceFragment.class.getName().equals(fragmentName)
                || GeneralPreferenceFragment.class.getName().equals(fragmentName);
    }

    /**
     * Helper method to determine if the device has an extra-large screen.
     */
    public static boolean isLargeScreen(Context context) {
        // Only extra-large screens get multi-pane headers; large ones count as single pane.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * Binds a preference's summary to its value. More specifically, when the
     * preference's value is changed, its summary (line of text below the
     * preference title) is updated to reflect the value. The summary is also
     * immediately updated upon calling this method. The exact display format is
     * dependent on the type of preference.
     *
     * @see #summaryListener
     */
    public static void bindSummaryPreference(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(summaryListener);

        // Trigger the listener immediately with the preference's
        // current value.
        summaryListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    public static void bindLocationPreference(Preference preference) {
        setupLocationPicker(preference);
    }

    public static void setupLocationPicker(Preference locationPicker) {
        // 0 is used when no location is saved; the summary is only set if the repository finds a
        // region for the id.
        Long defaultLocation = PreferenceManager.getDefaultSharedPreferences(locationPicker.getContext())
                .getLong(locationPicker.getKey(), 0);

        Location location = LocationRepository.getInstance(locationPicker.getContext())
                .findRegionById(defaultLocation);

        if (location != null) {
            locationPicker.setSummary(location.toString());
        }
        locationPicker.setOnPreferenceClickListener((preference) -> {
            Intent intent = new Intent(locationPicker.getContext(), LocationListActivity.class);
            ((PreferenceActivity) locationPicker.getContext()).startActivityForResult(intent, 2);
            return true;
        });
    }


    /**
     * This fragment shows the general preferences.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);

            ((SettingsActivity) getActivity()).preferenceManager = getPreferenceManager();

            // Bind the summaries of the preferences to their values. When their
            // values change, their summaries are updated to reflect the new value.

            bindLocationPreference(findPreference("defaultLocation"));
            bindSummaryPreference(findPreference("connectionType"));
            bindSummaryPreference(findPreference("notificationFeedback"));
        }
    }

}
