/*
 * A Location with an extra integer level, which LocationRepository sets when it parses each
 * locality.
 */
package app.search.model;

import java.io.Serializable;

public class Locality extends Location implements Serializable {
    // Properties
    public int level = 0;

    public void setLevel(int level) {
        this.level = level;
    }
}
