/*
 * Shows the stored ads for one search criterion, opened with a searchCriteriaId extra and
 * optionally an ad to open at once. setupViews looks the criterion up, loads its ads off the UI
 * thread in LoadAdsTask while a progress dialog shows, and cancels notification 1. The title
 * carries the unread count, recomputed by onAdOpened at start-up and after clear-all, which marks
 * the criterion's ads read and broadcasts ACTION_UPDATE. The layout manager follows the inherited
 * view mode, grid or list.
 */
package com.valneno.android.app.olxchecker;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adlist.BaseAdListActivity;
import app.adlist.BaseAdAdapter;
import app.search.model.Listing;
import app.search.model.SearchParams;

import java.text.MessageFormat;
import java.util.List;

public class NotificationListActivity extends BaseAdListActivity {

    /**
     * Null until LoadAdsTask finishes; getAds hands this list to the base class.
     */
    public List<Listing> ads = null;

    /**
     * Stays null when the extra is missing or names no stored criterion; then no ads load and the
     * title is not updated.
     */
    public SearchParams searchCriteria = null;

    public ProgressDialog progressDialog = null;

    public final void clearAllNotifications() {
        if (searchCriteria != null) {
            // Marks the ads read before the title is recounted in onAdOpened, so the unread count
            // drops to the new value.
            getRepository().markAdsRead(searchCriteria.getId());
        }
        refreshList();

        // Sent without a package, so any receiver registered for ACTION_UPDATE can pick it up.
        final Intent intent = new Intent("com.valneno.android.app.olxchecker.ACTION_UPDATE");
        sendBroadcast(intent);
        onAdOpened();

    }

    public final void cancelNotification() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancels the notification posted under id 1, if it is still showing.
            notificationManager.cancel(1);
        }
    }

    public final void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showGridLayout() {
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.column_number));
        getRecyclerView().setLayoutManager(layoutManager);
    }

    public final void showListLayout() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        getRecyclerView().setLayoutManager(layoutManager);
    }

    @Override
    public void refreshList() {
        // Only reapplies the recycler view and its layout manager; the loaded ads are not
        // reloaded.
        findRecyclerView();
    }

    @Override
    public List<Listing> getAds() {
        return ads;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.notification_toolbar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.clear_all_notification) {
            clearAllNotifications();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void setupViews() {
        findRecyclerView();
        if (getIntent() != null) {
            // -1 is used when the extra is absent and passed to getSearchCriteria as is.
            final int scId = getIntent().getIntExtra("searchCriteriaId", -1);
            searchCriteria = getRepository().getSearchCriteria(scId);
            if (searchCriteria != null) {
                final LoadAdsTask task = new LoadAdsTask();
                task.execute();
            } else {
                Toast.makeText(this, R.string.noSearchResults, Toast.LENGTH_LONG).show();
            }
            // Runs before the background load completes, so the unread count in the title comes
            // straight from the repository.
            onAdOpened();

            // An ad passed with the intent is opened right away through onAdClicked.
            final Listing ad = (Listing) getIntent().getSerializableExtra("ad");
            if (ad != null) {
                onAdClicked(ad);
            }

            cancelNotification();
        }

    }

    @Override
    public void findRecyclerView() {
        super.findRecyclerView();
        // Only GRID and LIST set a layout manager here; any other mode keeps whatever the
        // superclass set.
        switch (getViewMode()) {
            case GRID:
                showGridLayout();
                break;
            case LIST:
                showListLayout();
                break;
        }
    }

    @Override
    public void onAdOpened() {
        if (searchCriteria != null) {
            final long unreadCount = getRepository().countUnreadAds(searchCriteria.getId());
            setTitle(MessageFormat.format(getString(R.string.notificationSearchCriteria), unreadCount));
        }
    }

    public class LoadAdsTask extends AsyncTask<Void, Void, List<Listing>> {

        @Override
        public List<Listing> doInBackground(final Void... params) {
            // Runs on a background thread and reads searchCriteria, which setupViews sets before
            // execute is called.
            return getRepository().getAdsByScId(searchCriteria.getId());
        }

        @Override
        public void onCancelled() {
            hideProgressDialog();
            super.onCancelled();
        }

        @Override
        public void onPostExecute(final List<Listing> result) {
            ads = result;

            // The first load creates the adapter from the list; when an adapter already exists the
            // results are appended with addItems.
            if (getRecyclerView().getAdapter() == null) {
                getRecyclerView().setAdapter(createAdapter(ads));
            } else {
                ((BaseAdAdapter) getRecyclerView().getAdapter()).addItems(result);
            }

            getRecyclerView().getAdapter().notifyDataSetChanged();

            hideProgressDialog();
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // The last two arguments make the dialog indeterminate and cancelable; it is dismissed
            // in onPostExecute, onCancelled or onDestroy.
            progressDialog =
                    ProgressDialog.show(NotificationListActivity.this, getText(R.string.retrieveAds), NotificationListActivity.this.getText(R.string.pleaseWait),
                            true, true);
            super.onPreExecute();
        }

    }
}
