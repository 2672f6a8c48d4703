package com.valneno.android.app.olxchecker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.adlist.AdDetailFragment;
import app.search.repo.SearchDefaults;

public class AdDetailActivity extends AppCompatActivity {

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW for it.
     */
    private void openEbayLink(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://www.ebay.com/deals?mkcid=1&mkrid=711-53200-19255-0&siteid=0&campid=YOUR_CAMPAIGN_ID&customid=1&toolid=10001&mkevt=1"));
        startActivity(i);
    }

    /**
     * Must run after setContentView because it looks up the button in the inflated layout. It only
     * ever makes the button visible; when the preference is off, the layout's own visibility is
     * left as it is.
     */
    public final void setupEbaySuggestion() {
        final Button b = findViewById(R.id.ebaySuggestion);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if(preferences.getBoolean("showSuggestions", SearchDefaults.DEFAULT_SHOW_SUGGESTIONS)){
            b.setOnClickListener(this::openEbayLink);
            b.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Called before the fragment is added, once the layout exists, so the button lookup
        // succeeds.
        setupEbaySuggestion();

        // savedInstanceState is non-null when there is fragment state
        // saved from previous configurations of this activity
        // (e.g. when rotating the screen from portrait to landscape).
        // In this case, the fragment will automatically be re-added
        // to its container so we don't need to manually add it.
        if (savedInstanceState == null) {
            // Create the detail fragment and add it to the activity
            // using a fragment transaction.
            Bundle arguments = new Bundle();
            // The "ad" extra is passed through unchanged; if the intent lacks it, the fragment
            // receives null under "ad".
            arguments.putSerializable("ad", getIntent().getSerializableExtra("ad"));
            Fragment fragment = new AdDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ad_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is mapped to Back, so it returns to the previous screen instead of starting a new
        // parent activity.
        if (id == android.R.id.home) {
            // This ID represents the Home or Up button.
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
