/*
 * A lazily created singleton that parses the bundled category resource once into a CategoryMap and
 * answers lookups by id. getInstance builds and loads it on the first call; later calls return the
 * same object and ignore their context. getCategoryName searches both top-level categories and
 * their subcategories, while findCategory returns the parent of a subcategory.
 */
package app.search.repo;

import android.content.Context;

import app.search.model.Category;
import app.search.model.CategoryMap;
import app.search.model.CategoryNode;
import app.search.model.Subcategory;

import com.valneno.android.app.olxchecker.R;

import java.util.List;

public final class CategoryRepository {
    public static CategoryRepository instance;

    public boolean loaded = false;
    public CategoryMap categoryMap = null;

    public static CategoryRepository getInstance(Context context) {
        if (instance == null) {
            instance = new CategoryRepository();
            instance.load(context);
        }
        return instance;
    }

    public final void load(Context context) {
        // Once categoryMap is set, later load calls do nothing, even when they pass another
        // context.
        if (this.categoryMap == null) {
            this.categoryMap = CategoryParser.parse(context.getResources().openRawResource(R.raw.categories_config1_0));
            loaded = true;
        }
    }

    public List<Category> getCategories() {
        // getCategories and getCategory need load to have run first; before that, categoryMap is
        // null.
        return this.categoryMap.getCategories();
    }

    public Category getCategory(int categoryId) {
        return this.categoryMap.getCategory(categoryId);
    }

    public String getCategoryName(int id) {
        String categoryName = null;
        if (categoryMap != null && categoryMap.getCategories() != null) {
            List<Category> cat = categoryMap.getCategories();
            for (Category category : cat) {
                // Each category is checked before its own subcategories, so an id shared by a
                // category and one of its subcategories resolves to the category's name.
                if (category.getId() == id) {
                    categoryName = category.getName();
                    break;
                }
                for (CategoryNode sub : category.getSubcategories()) {
                    if (sub.getId() == id) {
                        categoryName = sub.getName();
                        break;
                    }
                }
                // Carries the inner break out to the outer loop; without it the search would go on
                // to the next category and could overwrite the name already found.
                if (categoryName != null) break;
            }
        }
        return categoryName;
    }

    public Category findCategory(int id) {
        Category parent = null;
        if (categoryMap != null && categoryMap.getCategories() != null) {
            List<Category> categories = categoryMap.getCategories();
            int subId;
            for (Category category : categories) {
                for (Subcategory sub : category.getSubcategories()) {
                    subId = sub.getId();
                    // Only subcategory ids match here, so passing a top-level category's own id
                    // returns null unless some subcategory has that id.
                    if (subId == id) {
                        parent = category;
                        break;
                    }
                }
                if (parent != null) break;
            }
        }
        return parent;
    }
}
