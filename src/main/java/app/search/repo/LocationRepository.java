/*
 * A lazily created singleton that streams the bundled locations JSON resource with JsonReader into
 * a RegionList of regions, each holding its localities. parseRegions calls parseRegion for each
 * element of the top-level array, and parseRegion calls parseLocality for each entry of its nested
 * array. The parsers read values by position and ignore the key names, so the resource must list
 * the fields in exactly the order the code reads them. findRegionById scans the loaded regions one
 * by one.
 */
package app.search.repo;

import android.content.Context;
import android.util.JsonReader;

import app.search.model.Locality;
import app.search.model.Location;
import app.search.model.Region;
import app.search.model.RegionList;

import com.valneno.android.app.olxchecker.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public final class LocationRepository {
    public static LocationRepository instance;

    public RegionList locations = null;

    public static LocationRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRepository();
            instance.loadLocations(context);
        }
        return instance;
    }

    public final void loadLocations(Context context) {
        // Try-with-resources closes the reader and its stream. An IOException is swallowed,
        // leaving locations holding whatever regions were parsed before the error, which may be
        // none.
        try (JsonReader reader = new JsonReader(new InputStreamReader(context.getResources().openRawResource(R.raw.locations), StandardCharsets.UTF_8))) {
            parseRegions(reader);
        } catch (IOException ignored) {}
    }

    public RegionList getLocations() {
        return locations;
    }

    public Region findRegionById(Long id) {
        for(Region region: this.locations.getRegions()) {
            // Returns the first region with an equal id, or null if none matches; the locations
            // must already be loaded.
            if(region.getId().equals(id)) return region;
        }
        return null;
    }

    public final Locality parseLocality(JsonReader reader) throws IOException {
        Locality locality = new Locality();
        reader.beginObject();

        // One pass of the loop body reads all six values in a fixed order (id, type, name,
        // longitude, latitude, level), so it consumes the whole object. Here type comes before
        // name, unlike in regions.
        while (reader.hasNext()) {
            reader.nextName();
            long id = reader.nextLong();
            locality.setId(id);

            reader.nextName();
            // valueOf needs the exact upper-case constant name; any other text throws
            // IllegalArgumentException, which is not an IOException.
            Location.LocationType type = Location.LocationType.valueOf(reader.nextString());
            locality.setType(type);

            reader.nextName();
            String name = reader.nextString();
            locality.setName(name);

            reader.nextName();
            double longitude = reader.nextDouble();
            locality.setLongitude(longitude);

            reader.nextName();
            double latitude = reader.nextDouble();
            locality.setLatitude(latitude);

            reader.nextName();
            int level = reader.nextInt();
            locality.setLevel(level);
        }

        reader.endObject();
        return locality;
    }

    public final Region parseRegion(JsonReader reader) throws IOException {
        Region region = new Region();
        reader.beginObject();

        // Region values are read in the order id, name, type, longitude, latitude and parentId,
        // followed by the localities array.
        while (reader.hasNext()) {
            reader.nextName();
            long id = reader.nextLong();
            region.setId(id);

            reader.nextName();
            String name = reader.nextString();
            region.setName(name);

            reader.nextName();
            Location.LocationType type = Location.LocationType.valueOf(reader.nextString());
            region.setType(type);

            reader.nextName();
            double longitude = reader.nextDouble();
            region.setLongitude(longitude);

            reader.nextName();
            double latitude = reader.nextDouble();
            region.setLatitude(latitude);

            reader.nextName();
            // Read with nextLong, so each region in the resource needs a numeric parent id; a JSON
            // null there would throw.
            long parentId = reader.nextLong();
            region.setParentId(parentId);

            reader.nextName();
            // The last value is an array of locality objects, each parsed in turn and appended in
            // file order.
            reader.beginArray();
            while (reader.hasNext()) {
                Locality locality = parseLocality(reader);
                region.addLocality(locality);
            }
            reader.endArray();
        }

        reader.endObject();
        return region;
    }

    public final void parseRegions(JsonReader reader) throws IOException {
        // A fresh RegionList replaces any earlier one before parsing starts.
        this.locations = new RegionList();
        reader.beginArray();
        while (reader.hasNext()) {
            Region region = parseRegion(reader);
            this.locations.addRegion(region);
        }
        reader.endArray();
    }
}
