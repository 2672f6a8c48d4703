/*
 * Joins SearchUrlBuilder and ListingLoader: each fetch builds a URL string from the search
 * settings, turns it into a URL and hands it to the loader. fetchPage asks for the page number
 * held in the given ResultPage, while fetchListings builds the URL with page 0 and so never adds a
 * page parameter.
 */
package app.search.repo;

import app.search.model.Listing;
import app.search.model.ResultPage;
import app.search.model.SearchParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class SearchApi {
    public SearchUrlBuilder urlBuilder;
    public ListingLoader olxLoader;

    public SearchApi() {
        this.urlBuilder = new SearchUrlBuilder();
        this.olxLoader = new ListingLoader();
    }

    public ResultPage fetchPage(ResultPage currentPage, SearchParams sp) {
        URL urlBuilt = null;
        try {
            String urlString = this.urlBuilder.buildResultsUrl(currentPage, sp);
            urlBuilt = new URL(urlString);
        } catch (MalformedURLException e) {
            // A malformed URL yields null rather than an exception, so callers must check the
            // result.
            return null;
        }
        return olxLoader.loadResultPage(urlBuilt);
    }

    /**
     * The number of results is not used here. Returns null if the URL is malformed.
     */
    public List<Listing> fetchListings(SearchParams sp, int numberOfResults) {
        URL urlBuilt = null;
        List<Listing> l = null;
        try {
            String urlString = this.urlBuilder.buildSearchUrl(sp);
            urlBuilt = new URL(urlString);
            l = olxLoader.loadListings(urlBuilt);
        } catch (MalformedURLException e) {}
        return l;
    }

}
