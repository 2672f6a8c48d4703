/*
 * Checks the query strings built for the search service against a fixed base URL taken from the
 * search.baseUrl system property.
 */
package app.search.repo;

import app.search.model.ResultPage;
import app.search.model.SearchParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SearchUrlBuilderTest {

    private String previousBase;

    @Before
    public void setUp() {
        // setProperty returns the prior value, or null when none was set. tearDown restores it so
        // other tests see the original base.
        previousBase = System.setProperty("search.baseUrl", "http://search.test/");
    }

    @After
    public void tearDown() {
        if (previousBase == null) {
            System.clearProperty("search.baseUrl");
        } else {
            System.setProperty("search.baseUrl", previousBase);
        }
    }

    @Test
    public void parametersAppearOnlyWhenSet() {
        SearchUrlBuilder builder = new SearchUrlBuilder();
        // An empty SearchParams still sends location 1000001 and an empty query.
        assertEquals("http://search.test/api/relevance/search?facet_limit=100&location=1000001&location_facet_limit=20&query=",
                builder.buildSearchUrl(new SearchParams()));

        SearchParams criteria = new SearchParams();
        criteria.setCategory("2");
        criteria.setLocation("2001");
        criteria.setMinPrice(100);
        criteria.setMaxPrice(5000);
        criteria.setQuery("iPhone 13&Pro");
        ResultPage page = new ResultPage();
        page.setPage(2);
        // Set parameters appear in a fixed order, with page last. The query is lowercased and
        // form-encoded, so the space becomes '+' and '&' becomes %26.
        assertEquals("http://search.test/api/relevance/search?category=2&facet_limit=100&location=2001"
                        + "&location_facet_limit=20&price_min=100&price_max=5000&query=iphone+13%26pro&page=2",
                builder.buildResultsUrl(page, criteria));
    }
}
