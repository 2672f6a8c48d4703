/*
 * Hosts the main screen: a navigation drawer, a toolbar and a RecentAdsFragment list in
 * main_container, with drawer items opening the app's other screens. onCreate builds the views,
 * creates a PurchaseManager whose callback runs refreshSubscriptionState, registers the verify
 * receiver and may launch the intro. Each refresh writes the version and tier into the version
 * label and broadcasts ACTION_VERIFY with a subscriptionKey extra, which the nested
 * NotificationBroadcastReceiver hands to a SubscriptionNotifier. The receiver registered in
 * onCreate is unregistered in onDestroy, and backPressedOnce is shared between onBackPressed and a
 * delayed reset.
 */
package com.valneno.android.app.olxchecker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import app.adlist.RecentAdsFragment;
import app.adlist.BaseAdActivity;
import app.adlist.PurchaseManager;
import app.adlist.SubscriptionNotifier;
import app.search.model.Listing;
import app.search.repo.DeviceUtils;
import app.storage.ads.AdRepository;

import com.google.android.material.navigation.NavigationView;

import java.text.MessageFormat;
import java.util.List;

/**
 * Acts as the drawer's item listener and as the list fragment's selection listener, so picks in
 * the fragment come back here.
 */
public class MainActivity extends BaseAdActivity implements NavigationView.OnNavigationItemSelectedListener,
                                                            RecentAdsFragment.AdSelectionListener {

    /**
     * Set in onCreate and queried by showIntroIfNeeded, so it is null before onCreate runs.
     */
    public AdRepository adRepository = null;
    /**
     * Created in onCreate; showAppVersion and broadcastSubscriptionKey dereference it, so they
     * depend on onCreate having run.
     */
    public PurchaseManager subscriptionManager = null;
    /**
     * True only between a first back press and the delayed clearBackPressedFlag call two seconds
     * later.
     */
    public boolean backPressedOnce;
    /**
     * Kept in a field so onDestroy unregisters the same instance that was registered.
     */
    public NotificationBroadcastReceiver verifyReceiver = null;

    @Override
    public void onAdSelected(Listing ad) {
        // Any ad picked in the list fragment is shown through the inherited openImages.
        openImages(ad);
    }

    @Override
    public void refreshList() {
        final FragmentManager manager = getSupportFragmentManager();
        // The cast relies on main_container holding the RecentAdsFragment added in onCreate or
        // restored after recreation.
        final RecentAdsFragment listFragment = (RecentAdsFragment) manager.findFragmentById(R.id.main_container);
        listFragment.refreshAds();
    }

    /**
     * A press with the drawer open only closes it; otherwise the first press arms a two-second
     * window and shows a hint.
     */
    @Override
    public void onBackPressed() {
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        // a second press within two seconds leaves the app
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backButtonExit), Toast.LENGTH_SHORT).show();
        // A Handler created without a Looper uses the calling thread's looper, here the UI thread,
        // so the flag is cleared there after 2000 ms.
        new Handler().postDelayed(this::clearBackPressedFlag, 2000);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched before the views are built because showIntroIfNeeded, called at the end of
        // onCreate, queries it for saved search criteria.
        adRepository = AdRepository.getInstance(this);
        setContentView(R.layout.activity_main);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState then matches the
        // icon to the drawer's current open or closed state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The list fragment is added on the first creation only; a recreated activity gets the
        // restored one back in main_container.
        if (savedInstanceState == null) {
            final RecentAdsFragment fragment = new RecentAdsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, fragment)
                    .commit();
        }

        // The callback runs refreshSubscriptionState, which updates the version label and
        // rebroadcasts the tier whenever PurchaseManager invokes it.
        subscriptionManager = new PurchaseManager(this, this::refreshSubscriptionState);

        // Registers the receiver that picks up the ACTION_VERIFY broadcasts sent by
        // broadcastSubscriptionKey.
        registerVerifyReceiver();
        showIntroIfNeeded();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // Only views that carry a tag get the menu from populateContextMenu; untagged or null
        // views fall back to the default.
        if(v != null && v.getTag() != null) {
            populateContextMenu(menu, v);
        } else {
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The first three items open the same SearchCriteriaListActivity in different ListMode
        // values; any id not matched below, not only the about item, ends in the about dialog.
        if(item.getItemId() == R.id.nav_browse) {
            openSearchCriteriaList(SearchCriteriaListActivity.ListMode.DETAIL);
        } else if(item.getItemId() == R.id.nav_searchCriteria) {
            openSearchCriteriaList(SearchCriteriaListActivity.ListMode.SEARCH_CRITERIA);
        } else if(item.getItemId() == R.id.nav_notifications) {
            openSearchCriteriaList(SearchCriteriaListActivity.ListMode.NOTIFICATIONS);
        } else if(item.getItemId() == R.id.nav_favorites) {
            final Intent intent = new Intent(this, FavoritesAdListActivity.class);
            startActivity(intent);
        } else if(item.getItemId() == R.id.nav_subscriptions) {
            final Intent intent = new Intent(this, SubscriptionsActivity.class);
            startActivity(intent);
        } else if(item.getItemId() == R.id.nav_settings) {
            final Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if(item.getItemId() == R.id.nav_diagnostics) {
            // When isAllowedDevice returns false a diagnostics dialog is shown in place; when it
            // returns true the full DiagnosticsActivity opens.
            if(!DeviceUtils.isAllowedDevice(this)) {
                showDiagnosticsDialog();
            } else {
                final Intent intent = new Intent(this, DiagnosticsActivity.class);
                startActivity(intent);
            }

        } else {
            showAboutDialog();
        }

        // The drawer is closed after every item, and returning true marks the item as handled.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    private void clearBackPressedFlag() {
        backPressedOnce = false;
    }

    /**
     * Order matters only for display: the label is refreshed first, then the tier is broadcast to
     * the receiver.
     */
    private void refreshSubscriptionState() {
        showAppVersion();
        broadcastSubscriptionKey();
    }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; broadcastSubscriptionKey
     * also sets the package explicitly. The receiver is unregistered in onDestroy.
     */
    public final void registerVerifyReceiver() {
        final IntentFilter filter = new IntentFilter();
        // This action string must match the one sent in broadcastSubscriptionKey and the one
        // checked in onReceive, or the broadcast is dropped.
        filter.addAction("com.valneno.android.app.olxchecker.ACTION_VERIFY");
        verifyReceiver = new NotificationBroadcastReceiver();
        ContextCompat.registerReceiver(this, verifyReceiver, filter,
                                       ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver created in registerVerifyReceiver before the activity is torn
        // down.
        unregisterReceiver(verifyReceiver);
        super.onDestroy();
    }

    public final void showAboutDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.baseline_info_24);
        builder.setTitle(R.string.about);
        builder.setView(R.layout.dialog_about);
        // The OK listener is empty, so the button only dismisses the dialog.
        builder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) { }
                });
        builder.create().show();
    }

    /**
     * Builds "<versionName> - <tier text>" for the version label; basic is checked before
     * ultimate, so an account holding both shows the basic text, and with neither only the version
     * appears.
     */
    public final void showAppVersion() {
        final TextView titleView = findViewById(R.id.applicationVersionNumber);
        final StringBuffer versionName = new StringBuffer();

        try {
            // If the package lookup fails the buffer stays empty and only the tier suffix, if any,
            // is shown.
            versionName.append(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            // do nothing
        }

        if(subscriptionManager.hasPurchase("olxchecker.subscription.basic")) {
            versionName.append(" - ");
            versionName.append(getString(R.string.subscriptionBasic));
        } else if(subscriptionManager.hasPurchase("olxchecker.subscription.ultimate")) {
            versionName.append(" - ");
            versionName.append(getString(R.string.subscriptionUltimate));
        }

        // setText is posted to the UI thread, so this method can be called from whichever thread
        // runs the purchase callback.
        runOnUiThread(() -> titleView.setText(versionName));
    }

    /**
     * Dialog showing how many jobs this app has pending with JobScheduler and the text stored
     * under lastJobResults.
     */
    public final void showDiagnosticsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_diagnostics, null);

        final JobScheduler jobScheduler = (JobScheduler) getSystemService( Context.JOB_SCHEDULER_SERVICE );
        final List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();

        final TextView jobInfo = dialogLayout.findViewById(R.id.numberOfJobs);
        // MessageFormat puts the pending job count into the numberOfJobs pattern, so three pending
        // jobs fill its placeholder with 3.
        jobInfo.setText(MessageFormat.format(getString(R.string.numberOfJobs), allPendingJobs.size()));

        final TextView lastJobResults = dialogLayout.findViewById(R.id.lastJobResults);
        // With no stored value the null default is passed to setText, which leaves the TextView
        // blank.
        lastJobResults.setText(PreferenceManager.getDefaultSharedPreferences(this)
                                   .getString("lastJobResults", null));

        builder.setView(dialogLayout);
        builder.setTitle(R.string.diagnostics);

        builder.setPositiveButton(
                android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) { }
                });
        builder.create().show();
    }

    public final void showIntroIfNeeded() {
        // The intro opens only when the showIntro key has never been stored and no search criteria
        // exist; either one alone suppresses it.
        if(!PreferenceManager.getDefaultSharedPreferences(this).contains("showIntro")
           && adRepository.getAllSearchCriteria().isEmpty()) {
            final Intent introIntent = new Intent(this, IntroActivity.class);
            startActivity(introIntent);
        }
    }

    public final void openSearchCriteriaList(final SearchCriteriaListActivity.ListMode mode) {
        final Intent intent = new Intent(this, SearchCriteriaListActivity.class);
        // The mode enum travels as a serializable extra under "scl_mode".
        intent.putExtra("scl_mode", mode);
        this.startActivity(intent);
    }

    /**
     * Maps the purchase state to one subscriptionKey value, basic first, then ultimate, else
     * "olxchecker.subscription.non", and sends it as ACTION_VERIFY.
     */
    public final void broadcastSubscriptionKey() {
        final Intent intent = new Intent("com.valneno.android.app.olxchecker.ACTION_VERIFY");
        // Setting the package restricts delivery to receivers in this app.
        intent.setPackage(getPackageName());
        if(subscriptionManager.hasPurchase("olxchecker.subscription.basic")) {
            intent.putExtra("subscriptionKey", "olxchecker.subscription.basic");
        } else if(subscriptionManager.hasPurchase("olxchecker.subscription.ultimate")) {
            intent.putExtra("subscriptionKey", "olxchecker.subscription.ultimate");
        } else {
            intent.putExtra("subscriptionKey", "olxchecker.subscription.non");
        }
        sendBroadcast(intent);
    }

    /**
     * Static nested class, so it holds no reference to the activity; it forwards matching
     * broadcasts to a SubscriptionNotifier.
     */
    public static class NotificationBroadcastReceiver extends BroadcastReceiver {

        public SubscriptionNotifier verifyHandler;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts with a null or different action are ignored.
            if (intent.getAction() != null
                    && intent.getAction().equals("com.valneno.android.app.olxchecker.ACTION_VERIFY")) {
                // The notifier is created on the first matching broadcast and reused for later
                // ones.
                if (verifyHandler == null) {
                    verifyHandler = new SubscriptionNotifier(context);
                }
                verifyHandler.onSubscriptionPurchased(context, intent);
            }
        }
    }
}
