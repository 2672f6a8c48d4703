/*
 * Category node that adds a free-text description and an ordered list of subcategories;
 * addSubcategory appends to that list and getSubcategories returns the same list object, not a
 * copy.
 */
package app.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category extends CategoryNode implements Serializable {
    // Properties
    public String description = null;
    public List<Subcategory> subcategories = new ArrayList<>();

    public void addSubcategory(Subcategory sc) {
        this.subcategories.add(sc);
    }

    public List<Subcategory> getSubcategories() {
        return this.subcategories;
    }
}
