/*
 * Wraps a final list of regions kept in the order they were added; getRegions hands out that same
 * list.
 */
package app.search.model;

import java.util.ArrayList;
import java.util.List;

public class RegionList {
    // Properties
    public final List<Region> regions = new ArrayList<>();

    public void addRegion(Region r) {
        this.regions.add(r);
    }

    public List<Region> getRegions() {
        return this.regions;
    }
}
