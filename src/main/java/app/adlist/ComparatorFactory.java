/*
 * Maps a SortField to a comparator over listings: DATE gives a DateComparator and PRICE gives a
 * PriceComparator.
 */
package app.adlist;

import app.search.model.DateComparator;
import app.search.model.Listing;
import app.search.model.PriceComparator;
import app.search.model.SortField;

import java.util.Comparator;

public final class ComparatorFactory {

    public static Comparator<Listing> createComparator(SortField sortField) {
        Comparator<Listing> cmp = null;

        // Any other field leaves cmp null, and a null sortField throws NullPointerException at the
        // switch.
        switch (sortField) {
            case DATE:
                cmp = new DateComparator();
                break;
            case PRICE:
                cmp = new PriceComparator();
                break;
        }

        return cmp;
    }
}
