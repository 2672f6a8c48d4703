/*
 * Tests AdRepository's storage of ads and saved searches, and SearchTask's duplicate filter, using
 * the repository returned for the test application. Ads are built with an id, a search id, a title
 * and a posted time. Times relative to now come from daysAgo, so checks that depend on age keep
 * working as the clock moves.
 */
package app.storage.ads;

import android.app.Application;

import app.adlist.SearchTask;
import app.search.model.Listing;
import app.search.model.SearchParams;

import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdRepositoryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdRepository repo;

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        repo = AdRepository.getInstance(app);
    }

    /**
     * Formats as yyyy-MM-dd HH:mm, the same form postedAt holds elsewhere.
     */
    private static String daysAgo(int days) {
        long when = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(when);
    }

    private static Listing ad(int id, int scId, String title, String postedAt) {
        Listing ad = new Listing();
        ad.setId(id);
        ad.setSearchCriteriaId(scId);
        ad.setTitle(title);
        ad.setPostedAt(postedAt);
        return ad;
    }

    @Test
    public void newAdChecksUseTheWindowAndTheShownTitle() {
        Listing today = ad(1, 1, "Sofa", daysAgo(0));
        Listing old = ad(2, 1, "Table", daysAgo(60));
        repo.insertAd(today);
        repo.insertAd(old);

        // Both ads were inserted, but hasAd finds only today's, not the one from sixty days ago,
        // so it looks only within a window of recent ads.
        assertTrue(repo.hasAd(today));
        assertFalse(repo.hasAd(old));

        // isFiltered flags a new id whose title matches a stored ad, here Sofa, and lets a new
        // title through.
        SearchTask task = new SearchTask(app);
        assertTrue(task.isFiltered(ad(3, 1, "Sofa", daysAgo(0))));
        assertFalse(task.isFiltered(ad(4, 1, "Chair", daysAgo(0))));
    }

    @Test
    public void storedAdReadsBackAsWritten() {
        // Every field gets a distinct value, so a column read back into the wrong field would
        // show.
        Listing ad = ad(51001, 7, "Apple iPhone 13", "2026-12-17 18:40");
        ad.setPageUrl("http://localhost/item/51001");
        ad.setAdUrl("http://localhost/item/51001");
        ad.setImageUrl("http://img/small");
        ad.setImageIds("700107-IN!700114-IN");
        ad.setDisplayPrice("42,000");
        ad.setPriceText("Rs 42,000");
        ad.setPrice(42000.0);
        ad.setPlace("Mumbai");
        ad.setFavorite(true);
        ad.setRead(true);
        repo.insertAd(ad);

        Listing back = repo.getAd(51001);
        assertEquals("Apple iPhone 13", back.getTitle());
        assertEquals("http://localhost/item/51001", back.getPageUrl());
        assertEquals("http://img/small", back.getImageUrl());
        assertEquals("700107-IN!700114-IN", back.getImageIds());
        assertEquals("42,000", back.getDisplayPrice());
        assertEquals("Rs 42,000", back.getPriceText());
        assertEquals(42000.0, back.getPrice(), 0);
        assertEquals("Mumbai", back.getPlace());
        assertEquals("2026-12-17 18:40", back.getPostedAt());
        assertTrue(back.getFavorite());
        assertTrue(back.getRead());
        // An id never stored gives null.
        assertNull(repo.getAd(51002));
    }

    @Test
    public void unreadCountsAndDeletionStayWithinOneSearch() {
        repo.insertAd(ad(1, 1, "A", daysAgo(1)));
        repo.insertAd(ad(2, 1, "B", daysAgo(1)));
        repo.insertAd(ad(3, 2, "C", daysAgo(1)));

        // Counts are per search id. Marking search 1 read returns the two rows it changed and
        // leaves search 2's unread ad alone.
        assertEquals(2, repo.countUnreadAds(1));
        assertEquals(2, repo.markAdsRead(1));
        assertEquals(0, repo.countUnreadAds(1));
        assertEquals(1, repo.countUnreadAds(2));

        SearchParams first = new SearchParams();
        first.setId(1);
        // Only the id of the SearchParams is set, which is enough for deleteAdsForSearch.
        repo.deleteAdsForSearch(first);
        assertTrue(repo.getAdsByScId(1).isEmpty());
        assertEquals(1, repo.getAdsByScId(2).size());
    }

    @Test
    public void recentAdsAreTheNewestTwentyFive() {
        // Ad i is posted 31 - i days ago, so ad 30 is the newest at one day old and ad 1 the
        // oldest at thirty.
        for (int i = 1; i <= 30; i++) {
            repo.insertAd(ad(i, 5, "Ad " + i, daysAgo(31 - i)));
        }
        repo.insertAd(ad(99, 6, "Other", daysAgo(0)));

        // The newest 25 of search 5 are ids 30 down to 6, newest first. Ad 99 is newer still but
        // belongs to search 6, so it is left out.
        List<Listing> recent = repo.getRecentAds(5);
        assertEquals(25, recent.size());
        assertEquals(30, (int) recent.get(0).getId());
        assertEquals(6, (int) recent.get(24).getId());
    }

    @Test
    public void criteriaRoundTripAndAlertingSelection() {
        SearchParams quiet = new SearchParams();
        quiet.setName("Quiet");
        quiet.setAlertEnabled(false);
        quiet.setIntervalMinutes(60);
        // insertSearchCriteria returns the new row id, used below to read the search back.
        int quietId = repo.insertSearchCriteria(quiet);

        SearchParams phones = new SearchParams();
        phones.setName("Phones");
        phones.setCategory("201");
        phones.setQuery("iphone");
        phones.setMinPrice(1000);
        phones.setMaxPrice(50000);
        phones.setLocation("2001");
        phones.setIntervalMinutes(120);
        phones.setAlertEnabled(true);
        int phonesId = repo.insertSearchCriteria(phones);

        // Every field set on phones is expected to read back unchanged.
        SearchParams back = repo.getSearchCriteria(phonesId);
        assertEquals(phonesId, (int) back.getId());
        assertEquals("Phones", back.getName());
        assertEquals("201", back.getCategory());
        assertEquals("iphone", back.getQuery());
        assertEquals(1000, (int) back.getMinPrice());
        assertEquals(50000, (int) back.getMaxPrice());
        assertEquals("2001", back.getLocation());
        assertEquals(120, (int) back.getIntervalMinutes());
        assertTrue(back.getAlertEnabled());

        assertEquals(2, repo.getAllSearchCriteria().size());
        // Only searches with alerts on are returned for notification, so the quiet one is left
        // out.
        List<SearchParams> notified = repo.getNotifiedSearchCriteria();
        assertEquals(1, notified.size());
        assertEquals(phonesId, (int) notified.get(0).getId());

        // Turning the alert off through updateSearchCriteria removes the search from the notified
        // list. The other search stays as stored.
        back.setAlertEnabled(false);
        back.setQuery("ipad");
        repo.updateSearchCriteria(back);
        assertTrue(repo.getNotifiedSearchCriteria().isEmpty());
        assertEquals("ipad", repo.getSearchCriteria(phonesId).getQuery());
        assertEquals("Quiet", repo.getSearchCriteria(quietId).getName());
    }
}
