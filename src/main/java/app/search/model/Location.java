/*
 * Base for Region and Locality, holding an id, coordinates, a name and a CITY, STATE or COUNTRY
 * type, all null until they are set. toString returns the bare name, so the name must be set
 * before the object is printed anywhere that needs a non-null string.
 */
package app.search.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public abstract class Location implements Serializable {
    // Enumerations
    public enum LocationType {CITY, STATE, COUNTRY};

    // Properties
    public Long id = null;
    public Double latitude = null;
    public Double longitude = null;
    public String name = null;
    public LocationType type = null;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(LocationType type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        return this.name;
    }
}
