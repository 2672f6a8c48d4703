package app.search.repo;

import app.search.model.Category;
import app.search.model.CategoryMap;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Reads the category configuration: a JSON array of categories, each with its id, name and
 * subcategories.
 */
public final class CategoryParser {

    public static CategoryMap parse(InputStream stream) {
        Category[] categories = new Gson().fromJson(
                new InputStreamReader(stream, StandardCharsets.UTF_8), Category[].class);
        CategoryMap map = new CategoryMap();
        for (Category category : categories) {
            map.putCategory(category.getId(), category);
        }
        return map;
    }
}
