/*
 * Shows the ads found for one saved search and loads more pages as the user scrolls. Each load
 * runs as a LoadAdsTask: its constructor resets the scroll listener and prepares the paging state
 * in adPage, the worker fetches the next page, and the UI-thread callback appends the listings to
 * ads and the adapter. The loading flag, set by the scroll listener and cleared by
 * dismissProgressDialog, keeps at most one scroll-triggered load in flight.
 */
package com.valneno.android.app.olxchecker;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.AdFetcherFactory;
import app.adlist.BaseAdListActivity;
import app.adlist.BaseAdAdapter;
import app.adlist.EndlessScrollListener;
import app.search.model.Listing;
import app.search.model.ResultPage;
import app.search.model.SearchParams;
import app.search.repo.SearchApi;
import app.search.repo.SearchDefaults;

import java.text.MessageFormat;
import java.util.List;

public class AdListActivity extends BaseAdListActivity {
    /**
     * Guards onLoadMore; it stays true from the scroll trigger until dismissProgressDialog runs
     * after the task ends or is cancelled.
     */
    public boolean loading = false;
    /**
     * Page number that onPostExecute advances after each non-empty result and writes back into
     * adPage.
     */
    public int currentPage = SearchDefaults.DEFAULT_START_PAGE;
    /**
     * Overwritten from the "numberOfResults" preference in setupViews and onResume, so 20 only
     * applies before those run.
     */
    public int pageSize = 20;
    /**
     * The first non-empty result's list becomes this field itself, and later pages are appended to
     * that same list.
     */
    public List<Listing> ads = null;
    /**
     * Paging request passed to the fetcher; after each load it is replaced by the returned page,
     * so the next request carries the updated page number.
     */
    public ResultPage adPage = null;
    public SearchParams searchCriteria = null;
    public EndlessScrollListener scrollListener = null;
    public ProgressDialog progressDialog = null;

    /**
     * Each instance is used for one load; it is created and executed on the UI thread by
     * setupViews or the scroll listener.
     */
    public class LoadAdsTask extends AsyncTask<Void, Void, ResultPage> {
        public SearchApi loader;

        /**
         * Runs on the calling thread before execute, so the paging state is ready before
         * doInBackground reads it.
         */
        public LoadAdsTask() {
            if(scrollListener != null){
                scrollListener.resetState();
            }
            loader = AdFetcherFactory.createFetcher(AdListActivity.this);
            // Only the first load creates the page object and resets the counter; later loads
            // reuse the page left by the previous result.
            if(adPage == null) {
                adPage = new ResultPage();
                adPage.setPageSize(pageSize);
                currentPage = SearchDefaults.DEFAULT_START_PAGE;
            }
        }

        @Override
        public ResultPage doInBackground(Void... voids) {
            // The only step off the UI thread; it reads adPage and searchCriteria but does not
            // modify the activity's list.
            return loader.fetchPage(adPage, searchCriteria);
        }

        @Override
        public void onCancelled() {
            // Clears the loading flag as well as the dialog, so scrolling can trigger a new load
            // after a cancel.
            dismissProgressDialog();
            super.onCancelled();
        }

        @Override
        public void onPostExecute(ResultPage result) {
            // A null result or null listing list skips the merge but still updates the title and
            // clears the dialog below.
            if (result != null && result.getListings() != null) {
                if(ads == null) {
                    ads = result.getListings();
                } else {
                    ads.addAll(result.getListings());
                }
                adPage = result;
                adPage.setPageSize(pageSize);
                // Example: DEFAULT_START_PAGE is p and 20 listings arrive, so the page becomes p+1
                // and more may be loaded; an empty page leaves the counter at p and marks the end.
                if (result.getListings().size() > 0) {
                    currentPage++;
                    adPage.setPage(currentPage);
                    adPage.setHasMore(true);
                } else {
                    adPage.setHasMore(false);
                }
                // The first load builds the adapter from ads; later loads give the adapter only
                // the new listings, because ads has already been extended.
                if(getRecyclerView().getAdapter() == null) {
                    getRecyclerView().setAdapter(createAdapter(ads));
                } else {
                    ((BaseAdAdapter)getRecyclerView().getAdapter()).addItems(result.getListings());
                }
                getRecyclerView().getAdapter().notifyDataSetChanged();

            }
            onAdOpened();
            dismissProgressDialog();
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Indeterminate and cancelable; the reference is kept so dismissProgressDialog and
            // onDestroy can close it.
            progressDialog = ProgressDialog.show(AdListActivity.this, getText(R.string.retrieveAds),
                    getText(R.string.pleaseWait), true, true);
            super.onPreExecute();
        }
    }

    /**
     * Also the single place where loading is reset, so it must run on every end of a load.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        loading = false;
    }

    /**
     * The column count comes from a resource, so it can differ by screen configuration.
     */
    public final void setGridLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(AdListActivity.this,
                AdListActivity.this.getResources().getInteger(R.integer.column_number));
        getRecyclerView().setLayoutManager(layoutManager);

        // Retain an instance so that you can call `resetState()` for fresh searches
        getRecyclerView().addOnScrollListener(createScrollListener(layoutManager));
    }

    public final void setListLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getRecyclerView().setLayoutManager(linearLayoutManager);

        getRecyclerView().addOnScrollListener(createScrollListener(linearLayoutManager));
    }

    /**
     * The listener is stored in a field so that LoadAdsTask can reset it at the start of each
     * load.
     */
    public final EndlessScrollListener createScrollListener(LinearLayoutManager layoutManager) {
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                if(!loading) {
                    // Set before the task starts so further scroll events are ignored until the
                    // load finishes.
                    loading = true;
                    scrollListener.resetState();
                    new LoadAdsTask().execute();
                }
            }
        };
        return scrollListener;
    }

    @Override
    public void refreshList() {
        // Assumes an adapter is already attached, which happens after the first successful load.
        getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public List<Listing> getAds() {
        return ads;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Integer.parseInt throws if the stored value is not a plain number; the new size reaches
        // adPage on the next load.
        pageSize = Integer.parseInt(preferences.getString("numberOfResults", "30"));
    }

    @Override
    public void setupViews() {
        findRecyclerView();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        pageSize = Integer.parseInt(preferences.getString("numberOfResults", "30"));

        if(getIntent() != null) {
            // Without criteria no load starts and the list stays empty with only a toast.
            searchCriteria = (SearchParams) getIntent().getSerializableExtra("searchCriteria");
            if(searchCriteria != null) {
                new LoadAdsTask().execute();
            } else {
                Toast.makeText(this, R.string.noSearchResults, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void findRecyclerView() {
        super.findRecyclerView();

        // Only GRID and LIST set a layout manager and a scroll listener; any other mode gets
        // neither, so no paging is triggered.
        switch (getViewMode()){
            case GRID:
                setGridLayout();
                break;
            case LIST:
                setListLayout();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdOpened() {
        if(ads != null && !ads.isEmpty()) {
            // The count comes from the adapter, so the title reflects everything appended so far.
            setTitle(MessageFormat.format(getString(R.string.adsTitle), getRecyclerView().getAdapter().getItemCount()));
        } else {
            setTitle(R.string.noSearchResults);
        }
    }
}
