/*
 * Lists the stored search results from AdRepository in a two-line list.
 */
package app.adlist;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.ListFragment;

import app.search.model.SearchResultInfo;
import app.storage.ads.AdRepository;

import java.util.List;

public class SearchResultListFragment extends ListFragment {

    public AdRepository cache = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Relies on onCreate having set cache first, which the fragment lifecycle guarantees by
        // running onCreate before onActivityCreated.
        List<SearchResultInfo> results = cache.getSearchResults();

        // Uses the platform's two-line item layout for each result.
        setListAdapter(new TwoLineAdapter(
                getActivity(),
                android.R.layout.simple_list_item_2,
                results));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cache = AdRepository.getInstance(getContext());
    }
}
