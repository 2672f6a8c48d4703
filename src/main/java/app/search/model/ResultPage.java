/*
 * One page of search results: the listings, whether more pages follow, a page size that defaults
 * to 20, and a page number that SearchUrlBuilder writes into the results URL.
 */
package app.search.model;

import java.io.Serializable;
import java.util.List;

public class ResultPage implements Serializable {
    // Properties
    public List<Listing> listings = null;
    public boolean hasMore = false;
    /**
     * Page 0 adds no page parameter to the URL, because appendPage writes only positive page
     * numbers.
     */
    public int page = 0;
    public int pageSize = 20;

    public List<Listing> getListings() {
        return listings;
    }

    public int getPage() {
        return this.page;
    }

    public void setListings(List<Listing> listings) {
        this.listings = listings;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

}
