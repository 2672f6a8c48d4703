/*
 * Tests the category and location repositories against the data they read in the test environment.
 */
package app.search.repo;

import android.app.Application;

import app.search.model.Category;
import app.search.model.Locality;
import app.search.model.Region;

import com.valneno.android.app.olxchecker.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataParsersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.prepareDevice();
        // Both repositories are singletons. Clearing their instance fields makes getInstance read
        // the data again instead of reusing one built by an earlier test.
        CategoryRepository.instance = null;
        LocationRepository.instance = null;
    }

    @Test
    public void categoriesAreReadWithTheirSubcategories() {
        CategoryRepository categories = CategoryRepository.getInstance(app);

        assertEquals(5, categories.getCategories().size());
        // getCategoryName answers for a category id such as 2 as well as a subcategory id such as
        // 303, and gives null for an unknown id.
        assertEquals("Mobiles", categories.getCategoryName(2));
        assertEquals("Cameras", categories.getCategoryName(303));
        assertNull(categories.getCategoryName(999));
        // findCategory works the other way round: given a subcategory id such as 202 it returns
        // the parent category, and a top-level id such as 2 finds nothing.
        assertEquals("Mobiles", categories.findCategory(202).getName());
        assertNull(categories.findCategory(2));
    }

    @Test
    public void locationsAreReadInFileOrder() {
        LocationRepository locations = LocationRepository.getInstance(app);

        List<String> names = new ArrayList<>();
        for (Region region : locations.getLocations().getRegions()) {
            names.add(region.getName());
        }
        // Regions keep the order of the source file, with the country entry first.
        assertEquals(List.of("India", "Maharashtra", "Karnataka", "Delhi", "Tamil Nadu", "West Bengal"), names);

        // Localities come from their region, each with its own id. An unknown region id gives
        // null.
        Region karnataka = locations.findRegionById(2002L);
        List<String> cities = new ArrayList<>();
        for (Locality locality : karnataka.getLocalities()) {
            cities.add(locality.getName() + " " + locality.getId());
        }
        assertEquals(List.of("Bengaluru 3003", "Mysuru 3004"), cities);
        assertNull(locations.findRegionById(9999L));
    }
}
