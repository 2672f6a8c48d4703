package com.valneno.android.app.olxchecker;

import androidx.recyclerview.widget.RecyclerView;

import app.adlist.BaseAdAdapter;
import app.search.model.Listing;
import app.storage.ads.AdRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static Listing ad(int id, boolean favourite) {
        Listing ad = new Listing();
        ad.setId(id);
        ad.setAddress("Ad " + id);
        ad.setTitle(TestSupport.searchBaseUrl() + "item/" + id);
        ad.setAdUrl(ad.getTitle());
        ad.setPostedAt("2026-12-10 10:00");
        ad.setHighlighted(favourite);
        return ad;
    }

    @Test
    public void favouritesListOnlyStoredFavourites() {
        AdRepository repository = AdRepository.getInstance(RuntimeEnvironment.getApplication());
        repository.insertAd(ad(51001, true));
        repository.insertAd(ad(51002, false));
        repository.insertAd(ad(51003, true));

        FavoritesAdListActivity activity = Robolectric.buildActivity(FavoritesAdListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.ad_list);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);

        BaseAdAdapter adapter = (BaseAdAdapter) list.getAdapter();
        Set<Integer> ids = new TreeSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.items.get(i).getId());
        }
        assertEquals(Set.of(51001, 51003), ids);
        assertEquals(MessageFormat.format(activity.getString(R.string.favoritesTitle), 2), activity.getTitle().toString());
    }
}
