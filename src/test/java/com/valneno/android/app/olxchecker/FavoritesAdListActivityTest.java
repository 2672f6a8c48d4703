/*
 * Stores three ads, two of them with the last storeAd argument set to true, and checks that the
 * favourites screen lists exactly those two and shows their count in the title.
 */
package com.valneno.android.app.olxchecker;

import androidx.recyclerview.widget.RecyclerView;

import app.adlist.BaseAdAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.MessageFormat;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavoritesAdListActivityTest {

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
    }

    @Test
    public void favouritesListOnlyStoredFavourites() {
        TestSupport.storeAd(51001, 0, false, true);
        TestSupport.storeAd(51002, 0, false, false);
        TestSupport.storeAd(51003, 0, false, true);

        FavoritesAdListActivity activity = Robolectric.buildActivity(FavoritesAdListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ad_list);
        // The favourites load after setup, so the test waits until the adapter has items.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);

        BaseAdAdapter adapter = (BaseAdAdapter) list.getAdapter();
        // The ids are collected into a set, so the check does not depend on the order the screen
        // lists them.
        Set<Integer> ids = new TreeSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.items.get(i).getId());
        }
        assertEquals(Set.of(51001, 51003), ids);
        // The title formats the number of favourites, here 2, into the favoritesTitle pattern.
        assertEquals(MessageFormat.format(activity.getString(R.string.favoritesTitle), 2), activity.getTitle().toString());
    }
}
