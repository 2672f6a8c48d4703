/*
 * Turns one page of search results from the service into Listing objects. loadResultPage calls
 * loadListings, which opens the URL, parses the body with Gson as a Container and maps each Datum
 * through toListing. Item links are resolved against the search URL, and pageNumber then reads the
 * page number from that same URL. No state is kept between calls, and each call makes its own
 * connection and Gson instance.
 */
package app.search.repo;

import app.search.model.Listing;
import app.search.model.ResultPage;
import app.text.StringUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valneno.android.app.olxchecker.olx.Container;
import com.valneno.android.app.olxchecker.olx.Datum;
import com.valneno.android.app.olxchecker.olx.Image;
import com.valneno.android.app.olxchecker.olx.LocationsResolved;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a search URL and turns the service's JSON into listings. A failed request or an
 * unreadable body gives null.
 */
public class ListingLoader {

    /**
     * The page number is taken from the URL, so an empty page keeps the number it was asked for.
     */
    public ResultPage loadResultPage(URL url) {
        List<Listing> listings = loadListings(url);
        // Null means the request or the parsing failed, so no page is built; an empty list still
        // gives a page.
        if (listings == null) {
            return null;
        }
        ResultPage page = new ResultPage();
        page.setListings(listings);
        // A non-numeric page value makes parseInt throw here, and this method does not catch it.
        page.setPage(pageNumber(url));
        return page;
    }

    public List<Listing> loadListings(URL url) {
        try {
            // getInputStream throws IOException on an error status, which ends in the null return
            // below.
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                Container container = new Gson().fromJson(reader, Container.class);
                List<Listing> listings = new ArrayList<>();
                // A null container, as Gson returns for an empty body, or a missing data array
                // gives an empty list rather than null.
                if (container != null && container.getData() != null) {
                    for (Datum datum : container.getData()) {
                        listings.add(toListing(datum, url));
                    }
                }
                return listings;
            } finally {
                // The reader is closed before this runs, and disconnect runs whether parsing
                // succeeded or threw.
                connection.disconnect();
            }
        } catch (IOException | JsonParseException | NumberFormatException e) {
            return null;
        }
    }

    /**
     * Both the display price and the price text hold the price shown after the rupee sign, and the
     * image ids are joined by "!".
     */
    public final Listing toListing(Datum datum, URL searchUrl) throws MalformedURLException {
        Listing listing = new Listing();
        listing.setId(Integer.valueOf(datum.getId()));
        listing.setTitle(datum.getTitle());
        String page = new URL(searchUrl, "/item/" + datum.getId()).toString();
        listing.setPageUrl(page);
        listing.setAdUrl(page);

        List<String> imageIds = new ArrayList<>();
        if (datum.getImages() != null && !datum.getImages().isEmpty()) {
            Image first = datum.getImages().get(0);
            // The small variant's URL is preferred for the thumbnail, and the full image URL is
            // the fallback.
            listing.setImageUrl(first.getSmall() != null ? first.getSmall().getUrl() : first.getUrl());
            for (Image image : datum.getImages()) {
                imageIds.add(image.getId());
            }
        }
        listing.setImageIds(StringUtils.join(imageIds, "!"));

        if (datum.getPrice() != null && datum.getPrice().getValue() != null) {
            listing.setDisplayPrice(datum.getPrice().getValue().getDisplay());
            listing.setPriceText(datum.getPrice().getValue().getDisplay());
            listing.setPrice(datum.getPrice().getValue().getRaw());
        }

        LocationsResolved place = datum.getLocationsResolved();
        if (place != null) {
            // When the level 3 name is missing, the level 1 name is used.
            listing.setPlace(place.getADMINLEVEL3Name() != null ? place.getADMINLEVEL3Name() : place.getADMINLEVEL1Name());
        }

        // "2026-12-01T14:05:00+05:30" becomes "2026-12-01 14:05", in the ad's own time zone.
        if (datum.getCreatedAt() != null && datum.getCreatedAt().length() >= 16) {
            listing.setPostedAt(datum.getCreatedAt().substring(0, 16).replace('T', ' '));
        }
        return listing;
    }

    /**
     * Returns the value of the first "page=" parameter, so "q=car&page=3" gives 3, and no query or
     * no such parameter gives 0. "subpage=1" does not match, because each parameter is tested from
     * its start, and no URL decoding is applied.
     */
    public final int pageNumber(URL url) {
        if (url.getQuery() != null) {
            for (String parameter : url.getQuery().split("&")) {
                if (parameter.startsWith("page=")) {
                    return Integer.parseInt(parameter.substring(5));
                }
            }
        }
        return 0;
    }
}
