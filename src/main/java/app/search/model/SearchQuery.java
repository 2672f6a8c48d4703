/*
 * Describes an item of kind AD or SEARCHCRITERIA by id and name, with a page number that defaults
 * to 0 and a kind that stays null until setType is called.
 */
package app.search.model;

import java.io.Serializable;

public class SearchQuery implements Serializable {
    // Enumerations
    public enum ItemKind {AD, SEARCHCRITERIA};

    // Properties
    public String name = null;
    public int pageNumber = 0;
    public Integer id = null;
    public ItemKind type = null;

    public Integer getId() {
        return this.id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(ItemKind type) {
        this.type = type;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
