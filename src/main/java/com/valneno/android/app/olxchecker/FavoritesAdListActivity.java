/*
 * Lists the user's favorite ads. loadFavorites reads them from the repository on a worker thread
 * and signals the main-thread handler, which closes the progress dialog and rebuilds the list
 * through findRecyclerView; that method also sets the layout and updates the title with the item
 * count.
 */
package com.valneno.android.app.olxchecker;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.BaseAdListActivity;
import app.search.model.Listing;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FavoritesAdListActivity extends BaseAdListActivity {
    public List<Listing> favorites = null;

    public ProgressDialog progressDialog = null;

    /**
     * The dialog is kept in a field so the handler can close it when the worker signals
     * completion.
     */
    public final void loadFavorites() {
        progressDialog = ProgressDialog.show(this, getText(R.string.retrieveAds),
                getText(R.string.pleaseWait), true, true);

        new Thread() {
            @Override
            public void run() {
                try {
                    favorites = getRepository().getFavoriteAds();
                    // Message code 1 means the favorites were loaded; the handler rebuilds the
                    // list only for this code.
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    // On failure no message is sent, so the list is not rebuilt and favorites
                    // keeps its previous value.
                    progressDialog.dismiss();
                }
            }
        }.start();
    }

    public final void setGridLayout() {
        GridLayoutManager layoutManager = new GridLayoutManager(FavoritesAdListActivity.this,
                FavoritesAdListActivity.this.getResources().getInteger(R.integer.column_number));
        getRecyclerView().setLayoutManager(layoutManager);

    }

    public final void setListLayout() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getRecyclerView().setLayoutManager(linearLayoutManager);
    }

    @Override
    public void refreshList() {
        // Rebuilds the adapter from the favorites list instead of notifying the existing one.
        findRecyclerView();
    }

    @Override
    public List<Listing> getAds() {
        return favorites;
    }

    @Override
    public void setupViews() {
        loadFavorites();
    }

    @Override
    public void findRecyclerView() {
        super.findRecyclerView();

        // Before loading finishes an empty adapter is attached, so onAdOpened always has an
        // adapter to count.
        if(favorites != null) {
            getRecyclerView().setAdapter(createAdapter(favorites));
        } else {
            getRecyclerView().setAdapter(createAdapter(new ArrayList<Listing>()));
        }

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

        // Keeps the title count in step with the adapter just attached, for example 0 before the
        // load completes.
        onAdOpened();
    }

    @Override
    public void onAdOpened() {
        setTitle(MessageFormat.format(getString(R.string.favoritesTitle), getRecyclerView().getAdapter().getItemCount()));
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The dialog is closed for any message, even one that does not trigger a rebuild.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            if (msg != null && msg.what == 1) {
                findRecyclerView();
            }
        }
    };
}
