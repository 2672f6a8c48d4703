/*
 * Lets the user pick a region and returns it to the calling activity under the "location" extra.
 * The list comes from LocationRepository, the search box filters the adapter as the user types,
 * and a click returns the item at that position in the adapter.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import app.adlist.LocationAdapter;
import app.search.model.Region;
import app.search.repo.LocationRepository;

public class LocationListActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        setTitle(R.string.location);

        final ListView listView = findViewById(R.id.locationListView);
        // The adapter is cast to ArrayAdapter when filtering, so LocationAdapter must stay an
        // ArrayAdapter subclass.
        listView.setAdapter(new LocationAdapter(this, android.R.layout.simple_list_item_1,
                LocationRepository.getInstance(this).getLocations().getRegions()));
        listView.setOnItemClickListener(this::onLocationClicked);

        SearchView searchView = findViewById(R.id.searchView);
        searchView.setFocusable(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                ((ArrayAdapter)listView.getAdapter()).getFilter().filter(query);
                return true;
            }
        });

    }

    /**
     * The item is read from the adapter, so the position is resolved against the currently
     * filtered list.
     */
    private void onLocationClicked(AdapterView parent, View view, int pos, long id) {
        returnSelectedLocation((Region) parent.getAdapter().getItem(pos));
    }

    public final void returnSelectedLocation(Region region) {
        Intent intent = new Intent();
        intent.putExtra("location", region);
        // When hosted inside a parent activity the result is set on that parent, which is the one
        // its caller receives.
        if (getParent() == null) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            getParent().setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
}
