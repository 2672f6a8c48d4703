/*
 * Tests the main screen: the drawer contents and version text, starting the intro only until
 * showIntro is stored, drawer navigation and the About dialog, the gallery of ads from the last
 * job, state after recreation and destruction, and the press-back-twice exit. start builds and
 * sets up MainActivity, then waits once before handing it over.
 */
package com.valneno.android.app.olxchecker;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adlist.RecentAdsFragment;
import app.search.model.Listing;
import app.storage.ads.AdRepository;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    private MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> true);
        return controller.get();
    }

    @Test
    public void mainScreenShowsDrawerVersionAndIntroOnFirstStart() {
        MainActivity activity = start();

        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer shows 8 items, and the search criteria entry is visible.
        assertEquals(8, drawer.size());
        assertTrue(drawer.findItem(R.id.nav_searchCriteria).isVisible());
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.applicationVersionNumber)).getText().toString());
        // With no showIntro stored, the first start launches IntroActivity.
        assertEquals(IntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void introIsNotShownOnceStored() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("showIntro", 1).commit();

        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void drawerOpensScreensAndAboutDialog() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Drops the intro start so the next check sees only what the drawer started.
        shadowOf(activity).clearNextStartedActivities();

        navigation.getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchCriteriaListActivity.class.getName(), list.getComponent().getClassName());
        // The notifications entry opens the criteria list in NOTIFICATIONS mode, passed as the
        // "scl_mode" extra.
        assertEquals(SearchCriteriaListActivity.ListMode.NOTIFICATIONS, list.getSerializableExtra("scl_mode"));

        navigation.getMenu().performIdentifierAction(R.id.nav_about, 0);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        // Choosing About shows the dialog and leaves the drawer closed.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(navigation));
    }

    @Test
    public void galleryShowsAdsOfTheLastJobAndOpensTheirList() {
        Listing ad = new Listing();
        ad.setId(51001);
        // The ad's criteria id 7 matches the lastJob preference below, so the gallery shows it as
        // an ad of the last job.
        ad.setSearchCriteriaId(7);
        ad.setTitle("Apple iPhone 13");
        ad.setPriceText("42,000");
        ad.setPlace("Mumbai");
        ad.setFavorite(true);
        ad.setPostedAt("2026-12-17 18:40");
        AdRepository.getInstance(RuntimeEnvironment.getApplication()).insertAd(ad);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("showIntro", 1).putInt("lastJob", 7).commit();

        MainActivity activity = start();
        LinearLayout gallery = activity.findViewById(R.id.id_gallery);
        assertEquals(1, gallery.getChildCount());
        View cell = gallery.getChildAt(0);
        assertEquals("Apple iPhone 13", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        // The gallery shows the stored price text with the rupee sign in front, and shows the
        // favourite marker because the ad is a favourite.
        assertEquals("₹42,000", ((TextView) cell.findViewById(R.id.price)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.favorite).getVisibility());

        cell.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationListActivity.class.getName(), opened.getComponent().getClassName());
        // Clicking a cell opens NotificationListActivity for the last job's criteria, id 7.
        assertEquals(7, opened.getIntExtra("searchCriteriaId", -1));
    }

    @Test
    public void recreatedScreenKeepsOneGalleryAndDestroyedOneNoReceiver() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreation only one RecentAdsFragment may exist, not a restored copy plus a new
        // one.
        controller.recreate();
        TestSupport.waitFor(() -> true);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof RecentAdsFragment).count());

        controller.destroy();
        // After destruction no receiver for the ACTION_VERIFY action is left registered with the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(wrapper -> wrapper.intentFilter.hasAction("com.valneno.android.app.olxchecker.ACTION_VERIFY")));
    }

    @Test
    public void secondBackPressLeaves() {
        Activity activity = start();

        // The first back press only shows the exit toast and keeps the activity open; the second
        // one finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.backButtonExit), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
