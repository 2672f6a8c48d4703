/*
 * Shows search suggestions for the SearchParams passed as the "searchCriteria" intent extra.
 * onCreate strips the query down to letters, digits, spaces and + - _ . and runs it through
 * SearchApiExecutor. Its listener hands each non-null response to showFirstResult. That method
 * takes the items of the first search result in the first response entry, and showResults displays
 * them in the RecyclerView as a grid or a list, following viewMode.
 */
package com.valneno.android.app.olxchecker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.SuggestionsAdapter;
import app.search.model.SearchParams;
import app.search.model.ViewMode;

import com.valneno.android.app.olxchecker.ebay.FindItemsByKeywordsResponse;
import com.valneno.android.app.olxchecker.ebay.Item;
import com.valneno.android.app.olxchecker.ebay.SearchApiExecutor;
import com.valneno.android.app.olxchecker.ebay.SearchResult;

import java.util.List;

public class SuggestionListActivity extends AppCompatActivity {
    /**
     * Read by showResults each time, so a change takes effect for the next results shown.
     */
    public ViewMode viewMode = ViewMode.GRID;

    public RecyclerView resultsList = null;


    public static void onSearchResponse(SuggestionListActivity activity, FindItemsByKeywordsResponse response) {
        activity.showFirstResult(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion_list);
        this.resultsList = this.findViewById(R.id.suggestion_list);
        this.registerForContextMenu(this.resultsList);
        // Without an intent or the extra, no search runs and the list stays empty.
        if (this.getIntent() != null) {
            SearchParams criteria = (SearchParams) this.getIntent().getSerializableExtra("searchCriteria");
            if (criteria != null) {
                this.search(criteria);
            }
        }
    }

    public final void search(SearchParams criteria) {
        SearchApiExecutor searchExecutor = new SearchApiExecutor(new SearchApiExecutor.SearchApiExecutorListener() {
            @Override
            public void onSearchResults(FindItemsByKeywordsResponse results) {
                // A null response is dropped here, so showFirstResult is never reached for it.
                if (results != null) {
                    SuggestionListActivity.onSearchResponse(SuggestionListActivity.this, results);
                }
            }
        });
        // Characters outside the allowed set are removed, not replaced. For example, "iPhone 12
        // (Pro)!" becomes "iPhone 12 Pro".
        searchExecutor.execute(criteria.getQuery().replaceAll("[^a-zA-Z0-9 \\+\\-\\_\\.]", ""));
    }

    public final void showFirstResult(FindItemsByKeywordsResponse response) {
        // Each level is checked before it is indexed, so a partial response returns early instead
        // of throwing.
        if (response == null
                || response.getFindItemsByKeywordsResponse() == null
                || response.getFindItemsByKeywordsResponse().isEmpty()
                || response.getFindItemsByKeywordsResponse().get(0) == null
        ) {
            return;
        }
        List<SearchResult> searchResults = response.getFindItemsByKeywordsResponse().get(0).getSearchResult();
        if (searchResults != null && !searchResults.isEmpty()) {
            // Only the first SearchResult is shown; any later ones are ignored.
            this.showResults(searchResults.get(0).getItem());
        }
    }

    public final void useGridLayout() {
        // The column count comes from an integer resource, so it can differ by device
        // configuration.
        int numberOfColumns = this.getResources().getInteger(R.integer.column_number);
        GridLayoutManager layoutManager = new GridLayoutManager(this, numberOfColumns);
        this.resultsList.setLayoutManager(layoutManager);
    }

    public final void useListLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.resultsList.setLayoutManager(layoutManager);
    }

    public final void showResults(List<Item> items) {
        // The layout manager is replaced on every call before the new adapter is set.
        switch (viewMode) {
            case GRID:
                this.useGridLayout();
                break;
            case LIST:
                this.useListLayout();
                break;
        }
        resultsList.setAdapter(new SuggestionsAdapter(this, items));
    }

}
