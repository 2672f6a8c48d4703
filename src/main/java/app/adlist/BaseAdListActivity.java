/*
 * Base screen for ad lists, built on BaseAdActivity. onCreate inflates the layout, starts the
 * mobile ads SDK, sets up the toolbar, detects a two-pane layout, creates a PurchaseManager that
 * drives banner visibility, then hands view setup to the subclass. Sort field, sort order and view
 * mode are shared state. Menu picks change them through applySort and toggleViewMode, which
 * rebuild the RecyclerView adapter from getAds() and invalidate the options menu so
 * onPrepareOptionsMenu re-marks the checked sort item and the view-mode icon. Opening an ad marks
 * it read, broadcasts an update, and shows it in the pane or a new activity.
 */
package app.adlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.search.model.Listing;
import app.search.model.SortField;
import app.search.model.SortOrder;
import app.search.model.ViewMode;

import com.valneno.android.app.olxchecker.AdDetailActivity;
import com.valneno.android.app.olxchecker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class BaseAdListActivity extends BaseAdActivity implements BaseAdAdapter.AdActionListener {
	public SortOrder sortOrder = SortOrder.DESCENDING;
	public SortField sortField = SortField.DATE;
	public ViewMode viewMode = ViewMode.LIST;
	/**
	 * Set true in onCreate only when the layout holds the detail container. It decides where
	 * openAd shows an ad and disables the view-mode toggle.
	 */
	public boolean detailPaneVisible = false;

	public AdView adView = null;
	public RecyclerView recyclerView = null;
	public PurchaseManager selectionHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_ad_list);
		setupAds();

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle(getTitle());

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		View detail = findViewById(R.id.ad_detail_container);
		if (detail != null) {
			detailPaneVisible = true;
		}

		// setupAds has already looked up adView by the time this callback can reach
		// refreshAdVisibility, which still tolerates a null adView.
		selectionHelper = new PurchaseManager(this, this::refreshAdVisibility);
		setupViews();
	}

	public abstract void setupViews();

	public abstract List<Listing> getAds();

	public abstract void onAdOpened();

	@Override
	public void onAdClicked(Listing ad) {
		openAd(ad);
	}

	@Override
	public void onAdImageClicked(Listing ad) {
		openImages(ad);
	}

	public void openAd(Listing ad) {
		// The read flag is persisted before the broadcast and onAdOpened, so anything reacting to
		// them sees it set.
		ad.setRead(Boolean.TRUE);
		getRepository().updateAd(ad);

		sendBroadcast(new Intent("com.valneno.android.app.olxchecker.ACTION_UPDATE"));
		onAdOpened();

		// In two-pane mode a new detail fragment replaces the container's content and gets the ad
		// under the "ad" key. Otherwise AdDetailActivity gets the same key as an intent extra.
		if (detailPaneVisible) {
			Bundle arguments = new Bundle();
			arguments.putSerializable("ad", ad);
			Fragment fragment = new AdDetailFragment();
			fragment.setArguments(arguments);
			getSupportFragmentManager().beginTransaction().replace(R.id.ad_detail_container, fragment).commit();
		} else {
			Intent adDetailActivity = new Intent(this, AdDetailActivity.class);
			adDetailActivity.putExtra("ad", ad);
			this.startActivity(adDetailActivity);
		}
	}

	public BaseAdAdapter createAdapter(List<Listing> ads) {
		return ResultsAdapterFactory.createAdapter(viewMode, this, ads);
	}

	public final void setupAds() {
		List<String> testDeviceIds = new ArrayList<>();
		testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
		RequestConfiguration configuration =
				new RequestConfiguration.Builder()
						.setTestDeviceIds(testDeviceIds)
						.build();
		MobileAds.setRequestConfiguration(configuration);
		MobileAds.initialize(this, initializationStatus -> { });

		adView = findViewById(R.id.adView);
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void findRecyclerView() {
		recyclerView = findViewById(R.id.ad_list);
	}

	public ViewMode getViewMode() {
		return viewMode;
	}

	public final void refreshAdVisibility() {
		// Holders of the ultimate subscription get the banner hidden, and everyone else gets a
		// fresh ad request; both branches do nothing when the layout has no adView.
		if (selectionHelper.hasPurchase("olxchecker.subscription.ultimate")) {
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
		} else {
			// show ads for non paying users
			AdRequest adRequest = new AdRequest.Builder().build();
			if (adView != null) {
				adView.loadAd(adRequest);
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// Only tagged views get the ad menu, since populateContextMenu reads the Listing from the
		// tag.
		if (v != null && v.getTag() != null) {
			populateContextMenu(menu, v);
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.adlist_toolbar, menu);

		return super.onCreateOptionsMenu(menu);
	}

	public final void applySort(SortField sortField, SortOrder sortOrder) {
		this.sortField = sortField;
		this.sortOrder = sortOrder;

		// The new field and order are stored even when nothing can be sorted yet, so later
		// rebuilds such as toggleViewMode pick them up. Invalidating the menu lets markSortItem
		// check the matching entry.
		if (recyclerView != null && recyclerView.getAdapter() != null && getAds() != null) {
			Comparator<Listing> comparator = ComparatorFactory.createComparator(sortField);
			recyclerView.setAdapter(BaseAdAdapter.createSortedAdapter(this, getAds(), comparator, this.sortOrder, viewMode));
		}

		supportInvalidateOptionsMenu();
	}

	public final void markSortItem(Menu menu) {
		// For example, DATE with ASCENDING checks sort_date_asc. Any other field or order returns
		// before findItem and leaves the menu unchanged.
		int itemId = 0;

		switch (this.sortField) {
			case DATE:
				if (this.sortOrder.equals(SortOrder.ASCENDING)) {
					itemId = R.id.sort_date_asc;
				} else if (this.sortOrder.equals(SortOrder.DESCENDING)) {
					itemId = R.id.sort_date_desc;
				} else {
					return;
				}
				break;

			case PRICE:
				if (this.sortOrder.equals(SortOrder.ASCENDING)) {
					itemId = R.id.sort_price_asc;
				} else if (this.sortOrder.equals(SortOrder.DESCENDING)) {
					itemId = R.id.sort_price_desc;
				} else {
					return;
				}
				break;

			default:
				return;
		}

		menu.findItem(itemId).setChecked(true);
	}

	public final void toggleViewMode() {
		// LIST and GRID swap, and any other mode stays as it is. The list is looked up again,
		// given an unsorted adapter for the new mode, then replaced by applySort with a sorted one
		// using the current field and order.
		ViewMode viewMode = this.viewMode;

		switch (viewMode) {
			case LIST:
				viewMode = ViewMode.GRID;
				break;

			case GRID:
				viewMode = ViewMode.LIST;
				break;

			default:
				break;
		}

		this.viewMode = viewMode;

		findRecyclerView();
		getRecyclerView().setAdapter(BaseAdAdapter.createAdapter(this, getAds(), viewMode));
		applySort(sortField, sortOrder);
		supportInvalidateOptionsMenu();
	}

	public final void updateViewModeIcon(Menu menu) {
		if (detailPaneVisible) {
			// you can't change the view mode in tablet mode
			menu.findItem(R.id.view_mode).setEnabled(false);
		} else {
			int icon;
			switch (viewMode) {
				case LIST:
					icon = R.drawable.baseline_list_24;
					break;

				case GRID:
					icon = R.drawable.baseline_grid_24;
					break;

				default:
					return;
			}

			menu.findItem(R.id.view_mode).setIcon(icon);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		markSortItem(menu);
		updateViewModeIcon(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.sort_date_asc) {
			applySort(SortField.DATE, SortOrder.ASCENDING);
		} else if (item.getItemId() == R.id.sort_date_desc) {
			applySort(SortField.DATE, SortOrder.DESCENDING);
		} else if (item.getItemId() == R.id.sort_price_asc) {
			applySort(SortField.PRICE, SortOrder.ASCENDING);
		} else if (item.getItemId() == R.id.sort_price_desc) {
			applySort(SortField.PRICE, SortOrder.DESCENDING);
		} else if (item.getItemId() == R.id.view_mode) {
			toggleViewMode();
		} else {
			return false;
		}

		return true;
	}

	@Override public void onPause() {
		// The banner pauses before the activity does and resumes after it, and onDestroy likewise
		// destroys it before calling super.
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
