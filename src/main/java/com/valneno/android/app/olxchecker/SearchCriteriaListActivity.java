/*
 * Lists the saved search criteria in a RecyclerView and lets the user open, enable, delete or get
 * suggestions for each one. The screen runs in one of three ListMode values, taken from the
 * "scl_mode" intent extra and kept across instance state; the mode decides the menu, the row text
 * and where a tapped row leads. loadCriteria reads every criteria from getStore() into a new
 * SearchCriteriaAdapter, and in notifications mode a filter persisted under "filterBy" narrows the
 * rows to those with unread ads. Each row's more-options button opens a context menu whose item
 * ids 0 to 4 lead to toggleEnabled, openAdList, deleteCriteria and openSuggestions. Changes go
 * through saveCriteria, which writes to the store, applies the alert schedule and then reloads the
 * whole list.
 */
package com.valneno.android.app.olxchecker;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.AdJobScheduler;
import app.adlist.PurchaseManager;
import app.adlist.SearchCriteriaActivity;
import app.adlist.SearchCriteriaFragment;
import app.search.model.SearchParams;
import app.search.model.ViewState;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchCriteriaListActivity extends SearchCriteriaActivity {

    /**
     * Set in onCreate; getAdapter, updateTitle and updateAdapter assume it is set and that
     * loadCriteria has already installed a SearchCriteriaAdapter.
     */
    public RecyclerView recyclerView = null;
    public PurchaseManager purchaseManager;
    /**
     * True only when the layout holds the detail container, so details open in a fragment beside
     * the list instead of in a new activity.
     */
    public boolean twoPane = false;
    /**
     * Upper bound on criteria with alerts on at once, checked by canAddCriteria; it starts at 1
     * and updateCriteriaLimit can raise it to 3 or Integer.MAX_VALUE.
     */
    public int maxCriteria = 1;
    /**
     * Persisted under "filterBy" in default preferences when chosen and on pause, and read back on
     * resume, so the filter survives restarts.
     */
    public ViewState filter = ViewState.NONE;
    /**
     * Decides the menu items, the row text, which screen openCriteria opens and whether the saved
     * filter is applied.
     */
    public ListMode mode = ListMode.SEARCH_CRITERIA;
    /**
     * Full unfiltered list from the store; the adapter keeps its own copy, so filterWithResults
     * can build a subset from this list and resetFilter can put all of it back.
     */
    public List<SearchParams> criteriaList = null;

    public enum ListMode {DETAIL, SEARCH_CRITERIA, NOTIFICATIONS}

    /**
     * The add button opens an empty detail, which showDetail treats as a new criteria.
     */
    private void onAddClicked(View view) {
        showDetail();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchcriteria_list);

        recyclerView = findViewById(R.id.searchcriteria_list);
        registerForContextMenu(recyclerView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fabDetail = findViewById(R.id.fabAction);
        fabDetail.setImageResource(android.R.drawable.ic_input_add);
        fabDetail.setOnClickListener((view) -> onAddClicked(view));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The detail container exists only in the wide layout, so its presence is how two-pane
        // mode is detected.
        if (findViewById(R.id.searchcriteria_detail_container) != null) {
            twoPane = true;
        }

        // The callback runs updateCriteriaLimit, so maxCriteria follows the purchases
        // PurchaseManager reports.
        purchaseManager = new PurchaseManager(this, () -> updateCriteriaLimit());

        // Without extras the mode keeps its default and the list is first filled in onResume; with
        // extras, "scl_mode" is cast to ListMode and the list is loaded at once.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mode = (ListMode) getIntent().getExtras().get("scl_mode");
            loadCriteria();
            if (mode == ListMode.DETAIL) {
                showDetail();
            } else if (mode == ListMode.NOTIFICATIONS && getIntent().hasExtra("source")) {
                // A "source" extra in notifications mode marks a launch from the notification,
                // which is then dismissed.
                cancelNotification();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        boolean displaySuggestionsMenu = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("showSuggestions", true);

        // Only more-options buttons that onMoreOptionsClicked has tagged with a SearchParams get
        // this menu; any other view uses the default handling.
        if (view.getId() == R.id.moreOptions && view.getTag() != null) {

            String[] menuItems = getResources().getStringArray(R.array.searchCriteriaMenuItems);
            SearchParams searchParams = (SearchParams) view.getTag();
            menu.clear();
            menu.setHeaderTitle(searchParams.getName());
            // Each item's id is its index in the string array, which onContextItemSelected
            // switches on: 0 shows only when the alert is off, 1 only when it is on, 2 and 3
            // always, and 4 only when "showSuggestions" is true (default true). Indexes above 4
            // get no item.
            for (int i = 0; i < menuItems.length; i++) {
                Intent intent = new Intent();
                // The criteria rides in each item's intent because the handler gets only the
                // MenuItem back.
                intent.putExtra("searchCriteria", searchParams);

                if (i == 0 && !searchParams.getAlertEnabled()) {
                    menu.add(Menu.NONE, i, i, menuItems[i]).setIntent(intent);
                }
                if (i == 1 && searchParams.getAlertEnabled()) {
                    menu.add(Menu.NONE, i, i, menuItems[i]).setIntent(intent);
                }
                if (i == 2 || i == 3) {
                    menu.add(Menu.NONE, i, i, menuItems[i]).setIntent(intent);
                }

                if (i == 4 && displaySuggestionsMenu) {
                    menu.add(Menu.NONE, i, i, menuItems[i]).setIntent(intent);
                }

            }
        } else {
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.searchcriteria_toolbar, menu);

        // Modes not listed, and notifications mode before the list is loaded, leave the menu
        // exactly as inflated.
        switch (mode) {
            case NOTIFICATIONS:
                if (criteriaList != null) {
                    menu.findItem(R.id.filter).setVisible(true);
                }
                break;
            case DETAIL:
                if (twoPane) {
                    menu.findItem(R.id.saveSearchCriteria).setVisible(true);
                    menu.findItem(R.id.search).setVisible(true);
                }
                break;
        }

        return true;
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Reads back the criteria that onCreateContextMenu attached to the item's intent.
        SearchParams searchParams = (SearchParams) menuItem.getIntent().getSerializableExtra("searchCriteria");
        switch (menuItem.getItemId()) {
            // Ids 0 and 1 both toggle, since the menu shows just one of them, matching the current
            // alert state.
            case 0:
            case 1:
                toggleEnabled(searchParams);
                break;
            case 2:
                openAdList(searchParams);
                break;
            case 3:
                deleteCriteria(searchParams);
                break;
            case 4:
                openSuggestions(searchParams);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.filter_results) {
            setFilter(ViewState.RESULTS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the check mark on the results filter in step with the current filter after
        // supportInvalidateOptionsMenu.
        if (filter == ViewState.RESULTS) {
            menu.findItem(R.id.filter_results).setChecked(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Choosing the filter already active switches it off: with filter RESULTS, setFilter(RESULTS)
     * calls resetFilter and "NONE" is stored. Before an adapter exists nothing changes except a
     * menu refresh.
     */
    public final void setFilter(ViewState filter) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (this.filter.equals(filter)) {
                resetFilter();
            } else {
                this.filter = filter;
                if (filter == ViewState.RESULTS) {
                    filterWithResults();
                }
            }
            // Stored at once, as loadCriteria reads the filter back before the next pause.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("filterBy", this.filter.name()).apply();
        }

        // Rebuilds the menu so onPrepareOptionsMenu can set the check mark for the new filter.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Takes back the mode that onSaveInstanceState stored, replacing the one onCreate read
        // from the intent.
        mode = (ListMode) savedInstanceState.getSerializable("scl_mode");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // loadCriteria reads the same preference again, so both calls see the same stored value.
        filter = ViewState.valueOf(defaultSharedPreferences.getString("filterBy", ViewState.NONE.name()));
        loadCriteria();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stores the filter so onResume and loadCriteria can read it back after a restart.
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit()
                .putString("filterBy", filter.name())
                .apply();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("scl_mode", mode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCriteriaSaved(SearchParams searchParams) {
        // A criteria without an id has not been stored yet, so it is appended rather than
        // refreshed.
        if (searchParams.getId() == null) {
            // insertItem appends one row, while onItemUpdated reloads the whole list from the
            // store.
            getAdapter().insertItem(searchParams);
        } else {
            getAdapter().onItemUpdated(searchParams);
        }
    }

    public final void cancelNotification() {
        // getSystemService may return null, so the cancel of notification id 1 is guarded.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    /**
     * A criteria without an id is inserted and takes the id the store returns; an existing one is
     * updated, and an open detail fragment first gets the new alert state for its switch. Then the
     * alert schedule is applied, and refreshCriteria reloads the list from the store.
     */
    public final void saveCriteria(SearchParams searchParams) {

        if (searchParams.getId() == null) {
            searchParams.setId(getStore().insertSearchCriteria(searchParams));
        } else {

            SearchCriteriaFragment fragment = (SearchCriteriaFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.searchcriteria_detail_container);

            if (fragment != null) {
                fragment.setNotificationsEnabled(searchParams.getAlertEnabled());
            }

            getStore().updateSearchCriteria(searchParams);
        }

        new AdJobScheduler().applyAlertState(this, searchParams);

        refreshCriteria(searchParams);
    }

    // Raises the criteria limit according to the active subscription.
    public final void updateCriteriaLimit() {
        // Basic is tested first, so holding basic gives 3 whatever else is held; with neither
        // purchase the current limit is kept.
        if (purchaseManager.hasPurchase("olxchecker.subscription.basic")) {
            maxCriteria = 3;
        } else if (purchaseManager.hasPurchase("olxchecker.subscription.ultimate")) {
            maxCriteria = Integer.MAX_VALUE;
        }
    }

    public final void showDetail() {
        // Empty arguments carry no "searchCriteriaId", so the fragment or activity starts with a
        // new, unsaved criteria.
        if (twoPane) {
            Bundle arguments = new Bundle();
            Fragment fragment = new SearchCriteriaFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.searchcriteria_detail_container, fragment)
                    .commit();

            showToolbarActions();
        } else {
            Intent intent = new Intent(this, SearchCriteriaDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Always builds a new adapter from a fresh store read. The results filter applies only in
     * notifications mode, and there updateAdapter sets the title; otherwise the title counts every
     * criteria.
     */
    public final void loadCriteria() {
        criteriaList = getStore().getAllSearchCriteria();
        recyclerView.setAdapter(new SearchCriteriaAdapter(criteriaList));

        String filterBy = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("filterBy", ViewState.NONE.name());
        filter = ViewState.valueOf(filterBy);
        if (filter.equals(ViewState.RESULTS) && mode.equals(ListMode.NOTIFICATIONS)) {
            filterWithResults();
        } else {
            updateTitle();
        }

    }

    public final void deleteCriteria(SearchParams searchParams) {
        // Cancels the alert job first, then deletes the criteria's ads, then the criteria, and
        // reloads so the row is gone.
        new AdJobScheduler().handleAction(this, searchParams, AdJobScheduler.JobAction.CANCEL);
        getStore().deleteAdsForSearch(searchParams);
        getStore().deleteSearchCriteria(searchParams);

        loadCriteria();
        // The filter item's visibility depends on criteriaList, so the menu is rebuilt after the
        // reload.
        invalidateOptionsMenu();
    }

    public final void toggleEnabled(SearchParams searchParams) {
        // Turning an alert off is always allowed; turning one on needs room under maxCriteria.
        // With maxCriteria 1 and one criteria already notified, 1 < 1 is false, so a toast shows
        // and nothing is saved.
        Boolean newStatus;

        if (searchParams.getAlertEnabled()) {
            newStatus = Boolean.FALSE;
        } else {
            if (!canAddCriteria()) {
                Toast.makeText(this, R.string.subscriptionsMessage, Toast.LENGTH_LONG).show();
                return;
            }
            newStatus = Boolean.TRUE;
        }
        searchParams.setAlertEnabled(newStatus);
        saveCriteria(searchParams);
    }

    public final void openAdList(SearchParams searchParams) {
        Intent intent = new Intent(this, AdListActivity.class);
        if (searchParams != null) {
            intent.putExtra("searchCriteria", searchParams);
        }
        startActivity(intent);
    }

    /**
     * Two-pane: notifications mode opens the notification list for the criteria's id, other modes
     * show the detail fragment in place. Single pane: search-criteria mode opens the detail
     * activity, DETAIL and NOTIFICATIONS open the notification list. A null criteria or one with
     * no id gets no id extra, except in two-pane notifications mode, which reads the id without a
     * check.
     */
    public final void openCriteria(SearchParams searchParams) {
        Intent intent;

        if (twoPane) {
            if (mode == ListMode.NOTIFICATIONS) {
                intent = new Intent(this, NotificationListActivity.class);
                intent.putExtra("searchCriteriaId", searchParams.getId());
            } else {
                showToolbarActions();
                Bundle arguments = new Bundle();
                if (searchParams != null && searchParams.getId() != null) {
                    arguments.putInt("searchCriteriaId", searchParams.getId());
                }
                Fragment fragment = new SearchCriteriaFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.searchcriteria_detail_container, fragment)
                        .commit();
                // Returns here because the fragment already shows the criteria and there is no
                // activity to start.
                return;
            }
        } else {

            Class targetActivity = (mode == ListMode.SEARCH_CRITERIA)
                    ? SearchCriteriaDetailActivity.class : NotificationListActivity.class;

            intent = new Intent(this, targetActivity);
            if (searchParams != null && searchParams.getId() != null) {
                intent.putExtra("searchCriteriaId", searchParams.getId());
            }
        }

        startActivity(intent);
    }

    public final void openSuggestions(SearchParams searchParams) {
        Intent intent = new Intent(this, SuggestionListActivity.class);
        if (searchParams != null) {
            intent.putExtra("searchCriteria", searchParams);
        }
        startActivity(intent);
    }

    public final void updateTitle() {
        // Counts the adapter's rows, so under the results filter the title shows the filtered
        // count.
        int count = recyclerView.getAdapter().getItemCount();
        String titleResource = getString(R.string.searchCriteriaTitle);
        setTitle(MessageFormat.format(titleResource, count));
    }

    /**
     * Runs one countUnreadAds query per criteria and keeps those with a count above zero. With
     * unread counts 0, 2 and 5, the last two rows stay and the title count is 2. criteriaList
     * itself is left whole.
     */
    public final void filterWithResults() {
        List<SearchParams> temp = new ArrayList<>();
        for (SearchParams searchParams : criteriaList) {
            long count = getStore().countUnreadAds(searchParams.getId());
            if (count > 0) {
                temp.add(searchParams);
            }
        }
        updateAdapter(temp);
    }

    public final void resetFilter() {
        filter = ViewState.NONE;
        updateAdapter(criteriaList);
    }

    /**
     * Refills the current adapter instance instead of replacing it, then notifies a full change,
     * scrolls to the top and refreshes the title count.
     */
    public final void updateAdapter(List<SearchParams> searchParamsList) {
        SearchCriteriaAdapter adapter = getAdapter();
        adapter.clearItems();
        adapter.addItems(searchParamsList);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        updateTitle();
    }

    public final void refreshCriteria(SearchParams searchParams) {
        // onItemUpdated reloads every criteria from the store, so the whole list is rebuilt.
        getAdapter().onItemUpdated(searchParams);
    }

    public final void showToolbarActions() {
        // findItem returns null when the toolbar menu lacks the item, so each item is checked
        // before it is shown.
        Toolbar toolbar = findViewById(R.id.toolbar);
        MenuItem itemBookmark = toolbar.getMenu().findItem(R.id.saveSearchCriteria);
        if (itemBookmark != null) {
            itemBookmark.setVisible(true);
        }

        MenuItem itemSearch = toolbar.getMenu().findItem(R.id.search);
        if (itemSearch != null) {
            itemSearch.setVisible(true);
        }
    }

    public final SearchCriteriaAdapter getAdapter() {
        return (SearchCriteriaAdapter) recyclerView.getAdapter();
    }

    public final boolean canAddCriteria() {
        // Counts notified criteria in the store, not the rows shown, so the filter does not affect
        // the limit.
        int currentSize = getStore().getNotifiedSearchCriteria().size();
        return currentSize < maxCriteria;
    }

    /**
     * Holds its own copy of the criteria and asks the store for each row's unread count when the
     * row is bound.
     */
    public class SearchCriteriaAdapter extends RecyclerView.Adapter<SearchCriteriaAdapter.ItemViewHolder> {

        public final List<SearchParams> items = new ArrayList<>();

        public SearchCriteriaAdapter(List<SearchParams> searchParamsList) {
            items.addAll(searchParamsList);
        }

        private void onItemClicked(SearchParams searchParams, View v) {
            openCriteria(searchParams);
        }

        /**
         * The tag passes the criteria to onCreateContextMenu, which builds the menu only for
         * tagged more-options views.
         */
        private void onMoreOptionsClicked(SearchParams searchParams, View view) {
            view.setTag(searchParams);
            registerForContextMenu(view);
            openContextMenu(view);
        }

        public void addItems(List<SearchParams> items) {
            this.items.addAll(items);
        }

        public void clearItems() {
            items.clear();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Goes through loadCriteria, which puts a new adapter on the RecyclerView in place of this
         * one.
         */
        public void onItemUpdated(SearchParams searchParams) {
            loadCriteria();
        }

        public void insertItem(SearchParams searchParams) {
            items.add(searchParams);
            // The element was just added, so indexOf finds an equal element and the index is never
            // negative here.
            int index = items.indexOf(searchParams);
            if (index >= 0) {
                notifyItemInserted(index);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
            SearchParams searchParams = items.get(position);
            // One store query per bind; the long count is narrowed to int for bindInfo.
            long count = getStore().countUnreadAds(searchParams.getId());

            // Rows with the alert on get the enabled icon and a bold title; the else branch resets
            // both, since recycled holders keep old values.
            if (searchParams.getAlertEnabled()) {
                holder.thumbnail.setBackgroundResource(R.drawable.cchecker72x72enabled);
                holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.thumbnail.setBackgroundResource(R.drawable.cchecker72x72disabled);
                holder.title.setTypeface(Typeface.DEFAULT);
            }
            bindInfo(holder, items.get(position), (int) count);
            // Listeners are set on every bind so a recycled holder acts on the criteria now shown,
            // not the one it showed before.
            holder.itemLayout.setOnClickListener((v) -> {
                onItemClicked(searchParams, v);
            });

            holder.moreOptions.setOnClickListener((v) -> {
                onMoreOptionsClicked(searchParams, v);
            });
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.searchcriteria_list_content, parent, false);
            return new ItemViewHolder(view);
        }

        /**
         * In notifications mode the title shows the count message and the info line shows
         * "interval | name"; in the other modes the title shows the name and the info line shows
         * "interval | count message". The count goes into the resource's pattern through
         * MessageFormat.
         */
        public final void bindInfo(ItemViewHolder holder, SearchParams searchParams, int countValue) {

            String countMessage = MessageFormat.format(
                    getString(R.string.notificationSearchCriteria), countValue);

            // Notification mode puts the count in the title and the name in the info line;
            // other modes swap them.
            switch (mode) {
                case NOTIFICATIONS:
                    holder.info.setText(String.format("%s | %s", searchParams.getIntervalLabel(), searchParams.getName()));
                    holder.title.setText(countMessage);
                    break;
                case SEARCH_CRITERIA:
                case DETAIL:
                    holder.info.setText(String.format("%s | %s", searchParams.getIntervalLabel(), countMessage));
                    holder.title.setText(searchParams.getName());
                    break;
            }
        }

        /**
         * Looks up the row's views once when the holder is made, so binding does no view searches.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView info;
            public TextView title;
            public View itemLayout;
            public ImageButton moreOptions;

            public ItemViewHolder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                itemLayout = view.findViewById(R.id.itemLayout);
                moreOptions = view.findViewById(R.id.moreOptions);
                info = view.findViewById(R.id.info);
                title = view.findViewById(R.id.title);
            }
        }
    }
}
