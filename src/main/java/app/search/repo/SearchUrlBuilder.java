/*
 * Builds the search API URL from SearchParams by appending parameters to a StringBuffer in a fixed
 * order: category, facet limit, location, location facet limit, price bounds, query text, then
 * page. buildResultsUrl takes the page number from a ResultPage, while buildSearchUrl passes 0,
 * which appendPage leaves out.
 */
package app.search.repo;

import app.search.model.ResultPage;
import app.search.model.SearchParams;

import app.text.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUrlBuilder {
    public SearchUrlBuilder() {
        // Nothing to do
    }

    public final void appendCategory(SearchParams sp, StringBuffer urlBuffer) {
        String category = sp.getCategory();
        if (StringUtils.isNotEmpty(category)) {
            // Category comes first, right after "?", so it carries its own trailing "&", while
            // every later parameter starts with "&".
            urlBuffer.append("category=");
            // The category text is appended as is, without URL encoding.
            urlBuffer.append(category);
            urlBuffer.append("&");
        }
    }

    public final void appendLocation(SearchParams sp, StringBuffer urlBuffer) {
        urlBuffer.append("&location=");
        // Only null triggers the fixed default; an empty string is sent as an empty parameter.
        urlBuffer.append(sp.getLocation() == null ? "1000001" : sp.getLocation());
    }

    public final void appendPage(int currentPage, StringBuffer urlBuffer) {
        // A page of 0 or less adds nothing, while page 2 gives "&page=2".
        if (currentPage > 0) {
            urlBuffer.append("&page=");
            urlBuffer.append(currentPage);
        }
    }

    public final void appendPriceRange(SearchParams sp, StringBuffer urlBuffer) {
        Integer minPrice = sp.getMinPrice();
        Integer maxPrice = sp.getMaxPrice();

        if (minPrice != null) {
            urlBuffer.append("&price_min=");
            urlBuffer.append(sp.getMinPrice());
        }
        if (maxPrice != null) {
            urlBuffer.append("&price_max=");
            urlBuffer.append(sp.getMaxPrice());
        }
    }

    public final void appendQuery(SearchParams sp, StringBuffer urlBuffer) {
        String q = "";
        if (!StringUtils.isEmpty(sp.getQuery())) {
            try {
                // Lower-casing happens before encoding, so "Red Bike" becomes "red+bike", because
                // URLEncoder writes spaces as "+".
                q = URLEncoder.encode(sp.getQuery().toLowerCase(), "UTF-8");
            } catch (UnsupportedEncodingException e) { }
        }
        // The query parameter is always written, and it is empty when there is no query text.
        urlBuffer.append("&query=");
        urlBuffer.append(q);
    }

    public final StringBuffer buildQueryString(SearchParams sp, int currentPage) {
        // The "search.baseUrl" system property points the app at another server, such as a local
        // replacement of the service.
        StringBuffer urlBuffer = new StringBuffer(System.getProperty("search.baseUrl", "https://www.olx.in/"));
        // For example, with no category, location "5", no prices and query "tv", the result is the
        // base URL followed by
        // "api/relevance/search?facet_limit=100&location=5&location_facet_limit=20&query=tv".
        urlBuffer.append("api/relevance/search?");
        appendCategory(sp, urlBuffer);
        urlBuffer.append("facet_limit=100");
        appendLocation(sp, urlBuffer);
        urlBuffer.append("&location_facet_limit=20");
        appendPriceRange(sp, urlBuffer);
        appendQuery(sp, urlBuffer);
        appendPage(currentPage, urlBuffer);
        return urlBuffer;
    }

    public String buildResultsUrl(ResultPage r, SearchParams sp) {
        // r must be non-null; its page number decides whether a page parameter is added.
        return buildQueryString(sp, r.getPage()).toString();
    }

    public String buildSearchUrl(SearchParams sp) {
        return buildQueryString(sp, 0).toString();
    }
}
