/*
 * Holds categories keyed by integer id in a SparseArray. getCategories walks the array by index
 * into a new list, so categories come out in ascending id order.
 */
package app.search.model;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CategoryMap implements Serializable {
    // Properties
    public SparseArray<Category> categories = new SparseArray<>();

    public void putCategory(Integer i, Category c) {
        // A second put with the same id replaces the category stored earlier.
        categories.put(i, c);
    }

    public List<Category> getCategories() {
        List<Category> list = new ArrayList<Category>();
        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.valueAt(i);
            list.add(c);
        }
        return list;
    }

    public Category getCategory(Integer i) {
        return categories.get(i);
    }
}
