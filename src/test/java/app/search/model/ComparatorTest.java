/*
 * Unit tests of the listing comparators and the interval label, built on bare Listing and
 * SearchParams objects with only the compared field set.
 */
package app.search.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ComparatorTest {

    private static Listing posted(String postedAt) {
        Listing ad = new Listing();
        ad.setPostedAt(postedAt);
        return ad;
    }

    private static Listing priced(Double price) {
        Listing ad = new Listing();
        ad.setPrice(price);
        return ad;
    }

    @Test
    public void dateComparatorOrdersByPostedAtWithUnreadableDateAsNow() {
        DateComparator dates = new DateComparator();

        // Order is ascending: an earlier day, or an earlier time on the same day, compares below.
        assertTrue(dates.compare(posted("2026-12-01 10:00"), posted("2026-12-02 09:00")) < 0);
        assertTrue(dates.compare(posted("2026-12-02 09:00"), posted("2026-12-01 10:00")) > 0);
        assertTrue(dates.compare(posted("2026-12-01 11:00"), posted("2026-12-01 12:30")) < 0);
        // An unreadable date sorts after the fixed dates and before the far-future one, which fits
        // its being read as the current time.
        assertTrue(dates.compare(posted("2026-12-01 10:00"), posted("unknown")) < 0);
        assertTrue(dates.compare(posted("unknown"), posted("2999-01-01 10:00")) < 0);
    }

    @Test
    public void intervalLabelNamesKnownMinutesOnly() {
        SearchParams params = new SearchParams();
        // With no interval set the label is " - ". 120 minutes reads as " 2h", with its leading
        // space.
        assertEquals(" - ", params.getIntervalLabel());
        params.setIntervalMinutes(120);
        assertEquals(" 2h", params.getIntervalLabel());
    }

    @Test
    public void priceComparatorCountsMissingPriceAsZero() {
        PriceComparator prices = new PriceComparator();

        assertTrue(prices.compare(priced(950.0), priced(42000.0)) < 0);
        // A null price equals 0.0 and sorts below 1.0.
        assertEquals(0, prices.compare(priced(null), priced(0.0)));
        assertTrue(prices.compare(priced(null), priced(1.0)) < 0);
    }
}
