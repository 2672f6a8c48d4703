/*
 * Tests how results from the search service become Listing objects. It covers whole pages fetched
 * through SearchApi, a single Datum parsed with Gson and converted by ListingLoader, paging past
 * the last results, and failed requests.
 */
package app.search.repo;

import app.search.model.Listing;
import app.search.model.ResultPage;
import app.search.model.SearchParams;

import com.google.gson.Gson;
import com.valneno.android.app.olxchecker.TestSupport;
import com.valneno.android.app.olxchecker.olx.Datum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ListingLoaderTest {

    private final SearchParams criteria = new SearchParams();

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        // Every fetched page uses this location. The page helper passes a ResultPage holding only
        // a page number, and fetchPage fills in its listings.
        criteria.setLocation("1000001");
    }

    private ResultPage page(int number) {
        ResultPage page = new ResultPage();
        page.setPage(number);
        return new SearchApi().fetchPage(page, criteria);
    }

    @Test
    public void serviceAdsBecomeListings() {
        List<Listing> listings = page(0).getListings();
        assertEquals(TestSupport.PAGE_SIZE, listings.size());

        Listing ad = listings.get(0);
        // The page link and the ad link are both the base URL plus item/ and the ad id.
        String address = TestSupport.searchBaseUrl() + "item/51001";
        assertEquals(Integer.valueOf(51001), ad.getId());
        assertEquals("Apple iPhone 13 128GB Midnight", ad.getTitle());
        assertEquals(address, ad.getPageUrl());
        assertEquals(address, ad.getAdUrl());
        // The image URL is built from the first image id with a size appended. All image ids are
        // also kept, joined by '!'.
        assertEquals("https://apollo-singapore.akamaized.net/v1/files/700107-IN/image;s=100x200", ad.getImageUrl());
        assertEquals("700107-IN!700114-IN!700121-IN", ad.getImageIds());
        // The price text is kept as sent for display and also parsed to the number 42000.
        assertEquals("42,000", ad.getDisplayPrice());
        assertEquals("42,000", ad.getPriceText());
        assertEquals(Double.valueOf(42000.0), ad.getPrice());
        assertEquals("Mumbai", ad.getPlace());
        assertEquals("2026-12-17 18:40", ad.getPostedAt());
    }

    @Test
    public void datumWithoutImagesOrPriceFallsBackToRegion() throws Exception {
        // created_at carries a zone offset. The expected postedAt keeps the clock time as written,
        // 03:04, without shifting it.
        Datum datum = new Gson().fromJson("{\"id\":\"7\",\"title\":\"Old chair\",\"created_at\":\"2026-01-02T03:04:05+05:30\","
                + "\"locations_resolved\":{\"ADMIN_LEVEL_1_name\":\"Goa\"},\"package\":{\"name\":\"basic\"}}", Datum.class);
        assertEquals("basic", datum.getPackage().getName());

        Listing ad = new ListingLoader().toListing(datum, new URL(TestSupport.searchBaseUrl() + "api/relevance/search"));

        // With no images, the ids become an empty string and the image URL null. With no price,
        // the number is null. The place falls back to the ADMIN_LEVEL_1_name of the resolved
        // locations.
        assertEquals("", ad.getImageIds());
        assertNull(ad.getImageUrl());
        assertNull(ad.getPrice());
        assertEquals("Goa", ad.getPlace());
        assertEquals("2026-01-02 03:04", ad.getPostedAt());
    }

    @Test
    public void pagingEndsAfterLastAdsAndKeepsPageNumber() {
        // The requested page number is carried on the result. Page 2 holds the last six ads,
        // starting at id 51021, and page 3 is empty rather than null.
        ResultPage second = page(2);
        assertEquals(2, second.getPage());
        assertEquals(6, second.getListings().size());
        assertEquals(Integer.valueOf(51021), second.getListings().get(0).getId());

        ResultPage past = page(3);
        assertEquals(3, past.getPage());
        assertEquals(0, past.getListings().size());
    }

    @Test
    public void failedRequestGivesNull() throws Exception {
        int closedPort;
        // Binding to port 0 yields a free port, and closing it at once leaves that port with
        // nothing listening, so the request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ListingLoader loader = new ListingLoader();

        // A refused connection and an unknown path both give null instead of throwing.
        assertNull(loader.loadResultPage(new URL("http://localhost:" + closedPort + "/api/relevance/search")));
        assertNull(loader.loadListings(new URL(TestSupport.searchBaseUrl() + "api/unknown")));
    }
}
