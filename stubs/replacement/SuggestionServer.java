// Replacement for the item-search ("suggestions") service, which cannot be reached here: a small
// local HTTP server that answers GET /services/search/FindingService/v1 with
// OPERATION-NAME=findItemsByKeywords by matching the keywords against the item titles in
// stubs/data/suggestion-items.json, and serves a plain HTML page for each item at /itm/<id>.
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the item list once and answers each findItemsByKeywords call from it: an item matches when
 * its lower-cased title contains every keyword, and the first entriesPerPage matches (100 by
 * default) are returned in file order. The public Finding service returns later pages for
 * paginationInput.pageNumber, but this stub ignores that parameter and always reports page 1.
 */
public class SuggestionServer extends LocalServer<SuggestionServer> {
    private static final String FINDING_PATH = "/services/search/FindingService/v1";
    private static final String ITEM_PATH = "/itm/";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    private final Gson gson = new Gson();
    private final List<JsonObject> items = new ArrayList<>();

    public SuggestionServer(Path dataFile) throws IOException {
        JsonObject root = gson.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement item : root.getAsJsonArray("items")) {
            items.add(item.getAsJsonObject());
        }
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, TEXT, "Method not allowed");
            } else if (path.equals(FINDING_PATH)) {
                Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
                if (!"findItemsByKeywords".equals(params.get("OPERATION-NAME"))) {
                    send(exchange, 400, JSON, error("Unsupported operation: " + params.get("OPERATION-NAME")));
                } else {
                    send(exchange, 200, JSON, gson.toJson(findItemsByKeywords(params)));
                }
            } else if (path.startsWith(ITEM_PATH)) {
                JsonObject item = findItem(path.substring(ITEM_PATH.length()));
                if (item == null) {
                    send(exchange, 404, TEXT, "No such item");
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", itemPage(item));
                }
            } else {
                send(exchange, 404, TEXT, "Not found");
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, JSON, error(e.getMessage()));
        }
    }

    private JsonObject findItemsByKeywords(Map<String, String> params) {
        String keywords = params.getOrDefault("keywords", "").toLowerCase(Locale.ROOT).trim();
        String[] words = keywords.isEmpty() ? new String[0] : keywords.split("\\s+");
        String perPageText = params.get("paginationInput.entriesPerPage");
        int perPage = perPageText == null || perPageText.isEmpty() ? 100 : Integer.parseInt(perPageText);
        if (perPage < 1) {
            throw new IllegalArgumentException("paginationInput.entriesPerPage must be at least 1");
        }

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject item : items) {
            String title = item.get("title").getAsString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= title.contains(word);
            }
            if (all) {
                matches.add(item);
            }
        }

        JsonObject searchResult = new JsonObject();
        int count = Math.min(perPage, matches.size());
        searchResult.addProperty("@count", String.valueOf(count));
        if (count > 0) {
            JsonArray out = new JsonArray();
            for (JsonObject item : matches.subList(0, count)) {
                out.add(toResponseItem(item));
            }
            searchResult.add("item", out);
        }

        JsonObject pagination = new JsonObject();
        pagination.add("pageNumber", one("1"));
        pagination.add("entriesPerPage", one(String.valueOf(perPage)));
        // This is a ceiling division, so 0 matches give 0 pages, and 101 matches at 100 per page
        // give 2.
        pagination.add("totalPages", one(String.valueOf((matches.size() + perPage - 1) / perPage)));
        pagination.add("totalEntries", one(String.valueOf(matches.size())));

        JsonObject body = new JsonObject();
        body.add("ack", one("Success"));
        body.add("version", one("1.13.0"));
        body.add("timestamp", one(Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()));
        body.add("searchResult", one(searchResult));
        body.add("paginationOutput", one(pagination));

        JsonObject response = new JsonObject();
        response.add("findItemsByKeywordsResponse", one(body));
        return response;
    }

    private JsonObject toResponseItem(JsonObject item) {
        JsonObject price = new JsonObject();
        price.addProperty("@currencyId", item.get("currencyId").getAsString());
        price.addProperty("__value__", item.get("price").getAsString());
        JsonObject selling = new JsonObject();
        selling.add("currentPrice", one(price));
        selling.add("sellingState", one(item.get("sellingState").getAsString()));

        JsonObject out = new JsonObject();
        out.add("itemId", one(item.get("itemId").getAsString()));
        out.add("title", one(item.get("title").getAsString()));
        out.add("galleryURL", one(absolute(item.get("galleryURL").getAsString())));
        out.add("viewItemURL", one(absolute(item.get("viewItemURL").getAsString())));
        out.add("location", one(item.get("location").getAsString()));
        out.add("country", one(item.get("country").getAsString()));
        out.add("sellingStatus", one(selling));
        return out;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? baseUrl() + url.substring(1) : url;
    }

    private JsonObject findItem(String id) {
        for (JsonObject item : items) {
            if (id.equals(item.get("itemId").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static String itemPage(JsonObject item) {
        String title = html(item.get("title").getAsString());
        String price = html(item.get("currencyId").getAsString() + " " + item.get("price").getAsString());
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body>\n<h1>"
                + title + "</h1>\n<p><b>" + price + "</b></p>\n<p>" + html(item.get("location").getAsString())
                + "</p>\n</body></html>\n";
    }

    private static JsonArray one(String value) {
        JsonArray array = new JsonArray();
        array.add(new JsonPrimitive(value));
        return array;
    }

    private static JsonArray one(JsonElement value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private String error(String message) {
        JsonObject error = new JsonObject();
        error.add("severity", one("Error"));
        error.add("message", one(message));
        JsonObject errors = new JsonObject();
        errors.add("error", one(error));
        JsonObject root = new JsonObject();
        root.add("errorMessage", one(errors));
        return gson.toJson(root);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8282;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data/suggestion-items.json");
        SuggestionServer server = new SuggestionServer(data).start(port);
        System.out.println("Suggestion replacement server running at " + server.baseUrl());
    }
}
