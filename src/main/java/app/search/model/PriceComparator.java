/*
 * Orders listings by price ascending and treats a missing price as zero.
 */
package app.search.model;

import java.util.Comparator;

public class PriceComparator implements Comparator<Listing> {
    @Override
    public int compare(Listing a, Listing b) {
        Double da = (a.getPrice()==null)? 0 : a.getPrice();
        Double db = (b.getPrice()==null)? 0 : b.getPrice();
        return da.compareTo(db);
    }
}
