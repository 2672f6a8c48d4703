/*
 * A Location that groups its localities under a parent id. LocationRepository appends to the final
 * locality list in the order it parses them.
 */
package app.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Region extends Location implements Serializable {
    // Properties
    public Long parentId = null;
    public final List<Locality> localities = new ArrayList<>();

    public void addLocality(Locality l) {
        this.localities.add(l);
    }

    public List<Locality> getLocalities() {
        return this.localities;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
