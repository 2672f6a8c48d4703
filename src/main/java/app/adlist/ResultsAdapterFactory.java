/*
 * Builds the search-results adapter for a view mode: LIST gives an AdListAdapter and GRID gives an
 * AdGridAdapter. Each is built either unsorted or with a comparator and sort order passed to its
 * constructor.
 */
package app.adlist;

import android.app.Activity;

import app.search.model.Listing;
import app.search.model.SortOrder;
import app.search.model.ViewMode;

import java.util.Comparator;
import java.util.List;

public class ResultsAdapterFactory {

    public static BaseAdAdapter createAdapter(ViewMode viewMode, Activity activity,
                                              List<Listing> listings) {
        BaseAdAdapter adapter = null;

        // Any other mode returns null, and a null viewMode throws NullPointerException.
        switch (viewMode) {
            case LIST:
                adapter = new AdListAdapter(activity, listings);
                break;
            case GRID:
                adapter = new AdGridAdapter(activity, listings);
                break;
        }

        return adapter;
    }

    /**
     * Same mapping as createAdapter, with cmp and so handed to the chosen adapter.
     */
    public static BaseAdAdapter createSortedAdapter(ViewMode viewMode, Activity activity,
                                                    List<Listing> listings, Comparator<Listing> cmp,
                                                    SortOrder so) {
        BaseAdAdapter adapter = null;

        switch (viewMode) {
            case LIST:
                adapter = new AdListAdapter(activity, listings, cmp, so);
                break;
            case GRID:
                adapter = new AdGridAdapter(activity, listings, cmp, so);
                break;
        }

        return adapter;
    }
}
