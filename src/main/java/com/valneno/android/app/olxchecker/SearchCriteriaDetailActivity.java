/*
 * Hosts a SearchCriteriaFragment for one search criterion under a toolbar with Up navigation,
 * passing the searchCriteriaId extra, or -1 when absent, as the fragment's argument. Saving the
 * criteria navigates back up to SearchCriteriaListActivity, and the menu shows both the save and
 * search items.
 */
package com.valneno.android.app.olxchecker;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.adlist.SearchCriteriaActivity;
import app.adlist.SearchCriteriaFragment;
import app.search.model.SearchParams;

public class SearchCriteriaDetailActivity extends SearchCriteriaActivity
{
    @Override
    public void onCriteriaSaved(final SearchParams searchParams)
    {
        // navigateUpTo returns to the list activity and finishes this one, so the list is shown
        // after each save.
        navigateUpTo(new Intent(this, SearchCriteriaListActivity.class));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchcriteria_detail);
        final Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The fragment is added only on first creation; after recreation the restored fragment
        // keeps its own arguments and state.
        if (savedInstanceState == null)
        {
            final Bundle arguments = new Bundle();
            arguments.putInt("searchCriteriaId",
                             getIntent().getIntExtra("searchCriteriaId", -1));
            final Fragment fragment = new SearchCriteriaFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.searchcriteria_detail_container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.searchcriteria_toolbar, menu);
        // Both items are made visible here, so the save and search actions show in this detail
        // screen.
        menu.findItem(R.id.saveSearchCriteria)
                .setVisible(true);
        menu.findItem(R.id.search)
                .setVisible(true);
        // Returning true makes the inflated menu appear.
        return true;
    }
}
