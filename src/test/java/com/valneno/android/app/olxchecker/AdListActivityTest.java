/*
 * Drives AdListActivity with a search and checks paging, sorting, the list/grid switch, the row
 * menu and the empty-result title. start launches the activity with fixed criteria and an optional
 * query. frame() then advances the paused main looper by 100 ms so posted results and layout are
 * applied before any assertion. The helpers read the adapter's items directly, run a toolbar
 * action followed by a frame, and open the overflow menu of the first row. The counts and ends
 * asserted below (20, then 26, then the price and date bounds) are whatever the prepared test
 * search data yields.
 */
package com.valneno.android.app.olxchecker;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adlist.BaseAdAdapter;
import app.search.model.Listing;
import app.search.model.SearchParams;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdListActivityTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    private static AdListActivity start(String query) {
        SearchParams criteria = new SearchParams();
        // The location and a null or set query are the only criteria, so one stored result set
        // serves every test.
        criteria.setLocation("1000001");
        criteria.setQuery(query);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdListActivity.class)
                .putExtra("searchCriteria", criteria);
        AdListActivity activity = Robolectric.buildActivity(AdListActivity.class, intent).setup().get();
        frame();
        return activity;
    }

    /** Lets the looper run the posted task results and the next layout pass. */
    private static void frame() {
        // Runs every main-looper task due within the next 100 ms, which covers the delivered
        // search results and the layout they trigger.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static BaseAdAdapter adapter(AdListActivity activity) {
        return (BaseAdAdapter) ((RecyclerView) activity.findViewById(R.id.ad_list)).getAdapter();
    }

    private static String ends(AdListActivity activity, Function<Listing, Object> field) {
        BaseAdAdapter adapter = adapter(activity);
        // Joins the chosen field of the first and last adapter items with " .. ", for example
        // "950.0 .. 1195000.0" after sorting by ascending price. The list must be non-empty, or
        // get(0) fails.
        return field.apply(adapter.items.get(0)) + " .. " + field.apply(adapter.items.get(adapter.getItemCount() - 1));
    }

    private static void toolbarAction(AdListActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        frame();
    }

    private static AlertDialog openRowMenu(AdListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.ad_list);
        ((BaseAdAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(0)).moreButton.performClick();
        // The row menu is taken to be the most recently created dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void resultsShowFirstPageAndLoadNextOnScroll() {
        AdListActivity activity = start(null);
        RecyclerView list = activity.findViewById(R.id.ad_list);
        assertEquals(TestSupport.PAGE_SIZE, list.getAdapter().getItemCount());
        // The title formats the current item count into the adsTitle pattern, so it follows the
        // adapter count.
        assertEquals(MessageFormat.format(activity.getString(R.string.adsTitle), 20), activity.getTitle().toString());

        // Scrolling to index 19, the last of the 20 items, triggers loading the next page. After
        // the frame there are 20 + 6 = 26 items.
        list.scrollToPosition(19);
        frame();

        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(MessageFormat.format(activity.getString(R.string.adsTitle), 26), activity.getTitle().toString());
    }

    @Test
    public void toolbarSortsByPriceAndDateBothWaysAndSwitchesGrid() {
        AdListActivity activity = start(null);

        toolbarAction(activity, R.id.sort_price_asc);
        // Each toolbar action re-sorts the items in place. The ends show the order: ascending puts
        // 950.0 first, descending puts it last.
        assertEquals("950.0 .. 1195000.0", ends(activity, Listing::getPrice));
        toolbarAction(activity, R.id.sort_price_desc);
        assertEquals("1195000.0 .. 950.0", ends(activity, Listing::getPrice));
        toolbarAction(activity, R.id.sort_date_asc);
        assertEquals("2026-12-04 17:10 .. 2026-12-17 18:40", ends(activity, Listing::getPostedAt));
        toolbarAction(activity, R.id.sort_date_desc);
        assertEquals("2026-12-17 18:40 .. 2026-12-04 17:10", ends(activity, Listing::getPostedAt));

        RecyclerView list = activity.findViewById(R.id.ad_list);
        toolbarAction(activity, R.id.view_mode);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Switching to the grid layout keeps the current date-descending order.
        assertEquals("2026-12-17 18:40 .. 2026-12-04 17:10", ends(activity, Listing::getPostedAt));
        toolbarAction(activity, R.id.view_mode);
        assertFalse(list.getLayoutManager() instanceof GridLayoutManager);
        // Switching back to the list keeps the first page of 20 without loading more.
        assertEquals(20, list.getAdapter().getItemCount());
    }

    @Test
    public void rowMenuTogglesFavouriteAndShowsImagesAndRowClickOpensAdAsRead() {
        AdListActivity activity = start(null);
        // This is the very object the adapter holds, so the date change below affects the row the
        // menu acts on.
        Listing ad = adapter(activity).items.get(0);
        // Stored ads only count as known within 45 days of their date, so keep this one recent.
        ad.setPostedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        AdRepository repository = AdRepository.getInstance(activity);

        // Menu item 0 toggles the favourite. The first click stores the ad as the only favourite.
        shadowOf(openRowMenu(activity)).clickOnItem(0);
        assertEquals(1, repository.getFavoriteAds().size());
        assertEquals(ad.getId(), repository.getFavoriteAds().get(0).getId());

        // Lets the list rebind after the favourite change before the row menu is opened again.
        frame();
        shadowOf(openRowMenu(activity)).clickOnItem(1);
        Gallery gallery = ShadowDialog.getLatestDialog().findViewById(R.id.gallery);
        // Item 1 shows the images. The gallery holds one entry per "!"-separated image id of the
        // ad.
        assertEquals(ad.getImageIds().split("!").length, gallery.getAdapter().getCount());

        RecyclerView list = activity.findViewById(R.id.ad_list);
        ((BaseAdAdapter.AdViewHolder) list.findViewHolderForAdapterPosition(0)).itemLayout.performClick();
        // Clicking the row marks the stored ad as read and starts AdDetailActivity with the
        // listing as the "ad" extra.
        assertTrue(repository.getAd(ad.getId()).getRead());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ad.getPageUrl(), ((Listing) detail.getSerializableExtra("ad")).getPageUrl());

        frame();
        // A second click on item 0 removes the favourite again, leaving none.
        shadowOf(openRowMenu(activity)).clickOnItem(0);
        assertTrue(repository.getFavoriteAds().isEmpty());
    }

    @Test
    public void searchWithoutMatchesSaysNoResults() {
        // The query "zzzz" matches nothing, so the adapter stays empty and the title switches to
        // the no-results text.
        AdListActivity activity = start("zzzz");

        assertEquals(0, adapter(activity).getItemCount());
        assertEquals(activity.getString(R.string.noSearchResults), activity.getTitle().toString());
    }
}
