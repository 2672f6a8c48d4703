/*
 * Base for Category and Subcategory, holding an id, a name and a label. Ordering and toString both
 * use the name alone.
 */
package app.search.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class CategoryNode implements Comparable<Category>, Serializable {
    // Properties
    public int id = 0;
    public String name = null;
    public String label = null;

    @Override
    public int compareTo(Category another) {
        // Uses String.compareTo, so the order is case-sensitive by character code, and both names
        // must be non-null.
        return this.name.compareTo(another.getName());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
