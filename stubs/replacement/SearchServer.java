// Replacement for the classified-ads search service, which cannot be reached here: a small local
// HTTP server that answers the app's GET <base>api/relevance/search requests from the ads in
// stubs/data/search-ads.json (filtering by category, location, price range and query words,
// newest first, paged), and serves a plain HTML page for each ad at <base>item/<id>.
package replacement;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the ads and a child-to-parent category map from the data file once in the constructor,
 * sorts the ads newest first, and leaves both unchanged afterwards. Each search runs that list
 * through the category, location, price and word filters, cuts one page of pageSize ads (20 by
 * default) from the matches, and reports totals plus a next_page_url that repeats every incoming
 * parameter with page raised by one, or null on the last page. A category filter matches an ad's
 * own category id or its direct parent in the map, but no ancestor further up. A non-numeric page
 * or price parameter ends as a 400 reply, because NumberFormatException is an
 * IllegalArgumentException.
 */
public class SearchServer extends LocalServer<SearchServer> {
    private static final String SEARCH_PATH = "/api/relevance/search";
    private static final String ITEM_PATH = "/item/";
    private static final String[] LOCATION_KEYS =
            {"COUNTRY_id", "ADMIN_LEVEL_1_id", "ADMIN_LEVEL_3_id", "SUBLOCALITY_LEVEL_1_id"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, String> categoryParents = new HashMap<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final int pageSize;

    public SearchServer(Path dataFile) throws IOException {
        this(dataFile, 20);
    }

    public SearchServer(Path dataFile, int pageSize) throws IOException {
        if (pageSize < 1) {
            throw new IllegalArgumentException("page size must be at least 1");
        }
        this.pageSize = pageSize;
        JsonObject root = gson.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), JsonObject.class);
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject("categoryParents").entrySet()) {
            categoryParents.put(e.getKey(), e.getValue().getAsString());
        }
        for (JsonElement ad : root.getAsJsonArray("ads")) {
            ads.add(ad.getAsJsonObject());
        }
        // Newest first, once, so every search keeps this order.
        ads.sort(Comparator.comparing((JsonObject ad) -> OffsetDateTime.parse(text(ad, "created_at"))).reversed());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed");
            } else if (path.equals(SEARCH_PATH)) {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(search(params)));
            } else if (path.startsWith(ITEM_PATH)) {
                JsonObject ad = findAd(path.substring(ITEM_PATH.length()));
                if (ad == null) {
                    send(exchange, 404, "text/plain; charset=utf-8", "No such ad");
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", itemPage(ad));
                }
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, "text/plain; charset=utf-8", "Bad request: " + e.getMessage());
        }
    }

    private JsonObject search(Map<String, String> params) {
        String category = params.get("category");
        String location = params.get("location");
        Double min = number(params.get("price_min"));
        Double max = number(params.get("price_max"));
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim();
        String[] words = query.isEmpty() ? new String[0] : query.split("\\s+");

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (matchesCategory(ad, category) && matchesLocation(ad, location)
                    && matchesPrice(ad, min, max) && matchesWords(ad, words)) {
                matches.add(ad);
            }
        }

        String pageText = params.get("page");
        int page = pageText == null || pageText.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageText));
        // The cast to long keeps a huge page number from overflowing. A page past the end gives an
        // empty data array, not an error.
        int from = (int) Math.min((long) (page - 1) * pageSize, matches.size());
        int to = Math.min(from + pageSize, matches.size());
        JsonArray data = new JsonArray();
        for (JsonObject ad : matches.subList(from, to)) {
            data.add(ad);
        }

        JsonObject metadata = new JsonObject();
        metadata.addProperty("total_ads", matches.size());
        metadata.addProperty("total_pages", (matches.size() + pageSize - 1) / pageSize);
        metadata.addProperty("ads_on_page", data.size());
        if (to < matches.size()) {
            Map<String, String> next = new LinkedHashMap<>(params);
            next.put("page", String.valueOf(page + 1));
            metadata.addProperty("next_page_url", baseUrl() + SEARCH_PATH.substring(1) + "?" + buildQuery(next));
        } else {
            metadata.add("next_page_url", JsonNull.INSTANCE);
        }

        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("metadata", metadata);
        result.addProperty("empty", data.size() == 0);
        result.addProperty("not_empty", data.size() > 0);
        result.addProperty("version", "replacement-1");
        return result;
    }

    private boolean matchesCategory(JsonObject ad, String category) {
        if (category == null || category.isEmpty()) {
            return true;
        }
        String own = text(ad, "category_id");
        return category.equals(own) || category.equals(categoryParents.get(own));
    }

    private boolean matchesLocation(JsonObject ad, String location) {
        if (location == null || location.isEmpty()) {
            return true;
        }
        JsonObject resolved = ad.getAsJsonObject("locations_resolved");
        if (resolved == null) {
            return false;
        }
        for (String key : LOCATION_KEYS) {
            if (location.equals(text(resolved, key))) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesPrice(JsonObject ad, Double min, Double max) {
        if (min == null && max == null) {
            return true;
        }
        JsonObject price = ad.getAsJsonObject("price");
        if (price == null || !price.has("value") || !price.getAsJsonObject("value").has("raw")) {
            return false;
        }
        double raw = price.getAsJsonObject("value").get("raw").getAsDouble();
        return (min == null || raw >= min) && (max == null || raw <= max);
    }

    private boolean matchesWords(JsonObject ad, String[] words) {
        String haystack = (text(ad, "title") + "\n" + text(ad, "description")).toLowerCase(Locale.ROOT);
        for (String word : words) {
            if (!haystack.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private JsonObject findAd(String id) {
        for (JsonObject ad : ads) {
            if (id.equals(text(ad, "id"))) {
                return ad;
            }
        }
        return null;
    }

    private String itemPage(JsonObject ad) {
        String price = "";
        JsonObject priceObject = ad.getAsJsonObject("price");
        if (priceObject != null && priceObject.has("value")) {
            price = text(priceObject.getAsJsonObject("value"), "display");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + html(text(ad, "title"))
                + "</title></head>\n<body>\n<h1>" + html(text(ad, "title")) + "</h1>\n<p><b>" + html(price)
                + "</b></p>\n<p>" + html(text(ad, "description")) + "</p>\n</body></html>\n";
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Double number(String value) {
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    private static String buildQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8181;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data/search-ads.json");
        SearchServer server = new SearchServer(data).start(port);
        System.out.println("Search replacement server running at " + server.baseUrl());
    }
}
