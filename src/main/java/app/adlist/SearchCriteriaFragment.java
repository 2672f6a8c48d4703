/*
 * Edits one saved search: its category, location, price bounds, a keyword filter and how often to
 * check. When the arguments carry a searchCriteriaId, onCreate loads that search from AdRepository
 * and onCreateView copies it into the widgets; otherwise the widgets start from defaults. Category
 * and location come from separate picker activities, whose results return through
 * onActivityResult. Prices and frequency come from single-choice dialogs backed by parallel
 * resource arrays of names and values. buildSearchCriteria writes the state back into the same
 * SearchParams object, or a new one, and callers read the edited search through getSearchCriteria.
 */
package app.adlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.search.model.Category;
import app.search.model.CategoryNode;
import app.search.model.Region;
import app.search.model.SearchParams;
import app.search.model.Subcategory;
import app.search.repo.CategoryRepository;
import app.search.repo.LocationRepository;
import app.search.repo.SearchDefaults;
import app.storage.ads.AdRepository;

import com.valneno.android.app.olxchecker.LocationListActivity;
import com.valneno.android.app.olxchecker.MainCategoryListActivity;
import com.valneno.android.app.olxchecker.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class SearchCriteriaFragment extends Fragment {

    /**
     * Indices of the preselected dialog items; -1 means no item is checked when the dialog opens.
     * Only populateFromCriteria sets them.
     */
    public Integer minPriceIndex = -1;
    public Integer maxPriceIndex = -1;
    /**
     * Category id as text. Empty means no category is chosen, which showCategoryToast and
     * populateFromCriteria treat as nothing to show.
     */
    public String categoryId = "";
    /**
     * Price bounds are kept as strings so they can match entries of the values arrays. These
     * defaults are the same fallbacks that buildSearchCriteria uses when a value is not all
     * digits.
     */
    public String maxPrice = "99999999";
    public String minPrice = "0";
    /**
     * Filled from resources in onCreateView. Each values array is parallel to its names array, so
     * index i in both describes the same choice.
     */
    public String[] maxPriceValues = null;
    public String[] minPriceValues = null;
    /**
     * buildSearchCriteria turns this index into minutes. updateFrequencyValue is only the loaded
     * interval, used to find the index.
     */
    public int updateFrequencyIndex = SearchDefaults.DEFAULT_INTERVAL_INDEX;
    public Integer updateFrequencyValue = SearchDefaults.DEFAULT_INTERVAL_MINUTES;
    public int[] updateFrequencyValues = null;
    public Region location = null;
    public SearchParams searchCriteria = null;
    /**
     * Set in onAttach, so onCreate and the dialogs can use it as the host activity.
     */
    public Activity activity = null;

    // Activity widgets
    public Button categoryButton = null;
    public Button locationButton = null;
    public Button maxPriceButton = null;
    public Button minPriceButton = null;
    public Button updateFrequencyButton = null;
    public EditText containsEditText = null;

    private void openLocationList(View view) {
        // Open location list
        Intent locationListIntent = new Intent(getActivity(), LocationListActivity.class);
        // Request code 2 routes the result to onLocationPicked.
        startActivityForResult(locationListIntent, 2);
    }

    public final void showMaxPriceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.maxPriceText);
        builder.setSingleChoiceItems(R.array.maxPriceNames, maxPriceIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] maxPrices = getResources().getStringArray(R.array.maxPriceNames);
                // The chosen position picks the value from maxPriceValues and the label from the
                // names array, so both arrays need the same order and length.
                maxPrice = maxPriceValues[which];
                maxPriceButton.setText(maxPrices[which]);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public final void showMinPriceDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.minPriceText);
        builder.setSingleChoiceItems(R.array.minPriceNames, minPriceIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] minPrices = getResources().getStringArray(R.array.minPriceNames);
                minPrice = minPriceValues[which];
                minPriceButton.setText(minPrices[which]);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public final void showUpdateFrequencyDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.updateFrequencyTitle);
        builder.setSingleChoiceItems(R.array.updateFrequencyNames, updateFrequencyIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] updateFrequencyNames = getResources().getStringArray(R.array.updateFrequencyNames);
                // Unlike the price dialogs, this one stores the index, because buildSearchCriteria
                // looks up the minutes from it.
                updateFrequencyIndex = which;
                updateFrequencyButton.setText(updateFrequencyNames[which]);
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setNotificationsEnabled(Boolean enabled) {
        // Before any search is loaded or built, there is nothing to update, so the flag is
        // dropped.
        if (searchCriteria != null) {
            searchCriteria.setAlertEnabled(enabled);
        }
    }

    /**
     * Parses the value, returning 0 when it is not a number.
     */
    public final int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) { }
        // Example: "42" gives 42, while "abc", "" and "12345678901" (too large for an int) all
        // give 0.
        return 0;
    }

    /*---------------------------------------------------------------------*
    *           Intent Results
    *---------------------------------------------------------------------*/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled pickers leave the state unchanged, and request codes other than 1 and 2 are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // Category List
                    onCategoryPicked(data);
                    break;
                case 2:
                    onLocationPicked(data);
                    break;
            }
        }
    }

    /*---------------------------------------------------------------------*
    *           Fragment/Activity/View Lifecycle Callbacks
    *---------------------------------------------------------------------*/

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Find the fragment's host activity
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final AdRepository database = AdRepository.getInstance(getContext());

        if (getArguments() != null) {
            if (getArguments().containsKey("searchCriteriaId")) {
                int itemId = getArguments().getInt("searchCriteriaId", -1);
                // When no search has this id, the method returns early and searchCriteria stays
                // null. The screen then starts blank, and buildSearchCriteria creates a new
                // search.
                searchCriteria = database.getSearchCriteria(itemId);
                if (searchCriteria == null) {
                    return;
                }
                // Set title under collapsing toolbar
                CollapsingToolbarLayout appBarLayout = activity.findViewById(R.id.toolbar_layout);
                if (appBarLayout != null) {
                    appBarLayout.setTitle(searchCriteria.getName());
                } else {
                    activity.setTitle(searchCriteria.getName());
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout base view
        View rootView = inflater.inflate(R.layout.searchcriteria_detail, container, false);

        // Initialize buttons and setup click handlers
        locationButton = rootView.findViewById(R.id.location);
        locationButton.setOnClickListener(view -> openLocationList(view));

        categoryButton = rootView.findViewById(R.id.category);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategoryList();
            }
        });
        categoryButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return showCategoryToast();
            }
        });

        maxPriceButton = rootView.findViewById(R.id.maxPrice);
        maxPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMaxPriceDialog();
            }
        });

        minPriceButton = rootView.findViewById(R.id.minPrice);
        minPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMinPriceDialog();
            }
        });

        containsEditText = rootView.findViewById(R.id.contains);

        updateFrequencyButton = rootView.findViewById(R.id.updateFrequency);
        updateFrequencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateFrequencyDialog();
            }
        });

        // Load the location and update button
        loadLocation(searchCriteria);
        updateLocationLabel();

        // These arrays must be loaded before populateFromCriteria runs, because it searches them.
        // The dialogs and buildSearchCriteria also read them.
        maxPriceValues = getResources().getStringArray(R.array.maxPriceValues);
        minPriceValues = getResources().getStringArray(R.array.minPriceValues);
        updateFrequencyValues = getResources().getIntArray(R.array.updateFrequencyValues);

        if (searchCriteria != null) {
            populateFromCriteria();
        }
        return rootView;
    }

    public final void updateLocationLabel() {
        // When neither a saved nor a default region was found, the button keeps its layout label.
        if (location != null) {
            locationButton.setText(location.toString());
        }
    }

    /*---------------------------------------------------------------------*
    *           Public API: Search Criteria Support
    *---------------------------------------------------------------------*/

    public final SearchParams buildSearchCriteria() {
        // Or create a new one
        if (searchCriteria == null) {
            // Reusing the loaded object keeps fields this screen does not edit, such as its name
            // and alert flag.
            searchCriteria = new SearchParams();
        }
        searchCriteria.setCategory(categoryId);
        // Keeps only letters, digits, spaces and + - _ . and then trims. For example, " red bike,
        // 2020! " becomes "red bike 2020". Without the text box, the query is empty.
        searchCriteria.setQuery((containsEditText != null && containsEditText.getText() != null) ?
                containsEditText.getText().toString().replaceAll("[^a-zA-Z0-9 \\+\\-\\_\\.]", "").trim() : "");
        // Empty or non-digit values fall back to the defaults. "-5" is not digits-only, so it
        // becomes 99999999 for max or 0 for min. A digits-only value too large for an int still
        // reaches parseIntOrZero and becomes 0.
        searchCriteria.setMaxPrice(!TextUtils.isEmpty(maxPrice) && TextUtils.isDigitsOnly(maxPrice) ?
                parseIntOrZero(maxPrice) : Integer.valueOf("99999999"));
        searchCriteria.setMinPrice(!TextUtils.isEmpty(minPrice) && TextUtils.isDigitsOnly(minPrice) ?
                parseIntOrZero(minPrice) : Integer.valueOf("0"));
        // The region id is stored as text; with no region, the location is null.
        searchCriteria.setLocation(location != null ? String.valueOf(location.getId()) : null);
        // The index must lie within the array. It starts at SearchDefaults.DEFAULT_INTERVAL_INDEX
        // and is later set only from a dialog position or a matched entry.
        searchCriteria.setIntervalMinutes(updateFrequencyValues[updateFrequencyIndex]);
        return searchCriteria;
    }

    /**
     * Using the SearchCriteria model object populate the widgets
     */
    public final void populateFromCriteria() {
        // Needs searchCriteria set and the values arrays loaded. Prices are turned back into
        // strings so they can be compared with the string values arrays.
        categoryId = searchCriteria.getCategory();
        maxPrice = String.valueOf(searchCriteria.getMaxPrice());
        minPrice = String.valueOf(searchCriteria.getMinPrice());
        updateFrequencyValue = searchCriteria.getIntervalMinutes();

        final String[] maxPriceNames = getResources().getStringArray(R.array.maxPriceNames);
        final String[] minPriceNames = getResources().getStringArray(R.array.minPriceNames);
        final String[] updateFrequencyNames = getResources().getStringArray(R.array.updateFrequencyNames);

        // Category button
        if (categoryId != null && categoryId.length() > 0) {
            final CategoryRepository database = CategoryRepository.getInstance(getContext());
            // A non-numeric category id looks up id 0. If no name comes back, the button keeps its
            // current text.
            String catName = database.getCategoryName(parseIntOrZero(categoryId));
            if (catName != null) {
                categoryButton.setText(catName);
            }
        }

        // Max Price Button
        for (int i = 0; i < maxPriceValues.length; i++) {
            if (maxPriceValues[i].equals(maxPrice)) {
                maxPriceButton.setText(maxPriceNames[i]);
                maxPriceIndex = i;
                break;
            }
        }

        // Min Price Button
        for (int i = 0; i < minPriceValues.length; i++) {
            if (minPriceValues[i].equals(minPrice)) {
                minPriceButton.setText(minPriceNames[i]);
                minPriceIndex = i;
                break;
            }
        }

        // Update Frequency Button
        for (int i = 0; i < updateFrequencyValues.length; i++) {
            // The Integer is unboxed for this comparison. As with the prices, an interval that no
            // entry matches leaves the label and the index unchanged.
            if (updateFrequencyValues[i] == updateFrequencyValue) {
                updateFrequencyButton.setText(updateFrequencyNames[i]);
                updateFrequencyIndex = i;
                break;
            }
        }

        // Contains text value
        containsEditText.setText(searchCriteria.getQuery());
    }

    /**
     * Getter for a model view object
     */
    public SearchParams getSearchCriteria() {
        // Each call rewrites searchCriteria from the widgets, so it returns the current edits and
        // not the loaded state.
        return buildSearchCriteria();
    }

    /*---------------------------------------------------------------------*
    *           Category Picker
    *---------------------------------------------------------------------*/

    /**
     * Open the category list picker
     */
    public final void openCategoryList() {
        Intent categoryListIntent = new Intent(getActivity(), MainCategoryListActivity.class);
        // Request code 1 routes the result to onCategoryPicked.
        startActivityForResult(categoryListIntent, 1);
    }

    /**
     * Update the widgets using the category picker
     */
    public final void onCategoryPicked(Intent intent) {
        CategoryNode node;
        final String categoryType = intent.getStringExtra("categoryType");
        // The picker reports whether it returned a top-level category or a subcategory, each under
        // its own extra. The type extra must be present; any other type leaves the category
        // unchanged.
        if (categoryType.equals("categoryTypeCat")) {
            node = (Category) intent.getSerializableExtra("category");
        } else if (categoryType.equals("categoryTypeSub")) {
            node = (Subcategory) intent.getSerializableExtra("subCategory");
        } else return;

        // Both kinds are a CategoryNode, so only the id text and the button label change.
        categoryId = String.valueOf(node.getId());
        categoryButton.setText(node.getName());
    }

    /**
     * Update the widgets using the region picker
     */
    public final void onLocationPicked(Intent intent) {
        // The returned region replaces the loaded one and is the region that buildSearchCriteria
        // stores.
        location = (Region) intent.getSerializableExtra("location");
        locationButton.setText(location.toString());
    }

    /**
     * Shows the selected category in a toast.
     */
    public final boolean showCategoryToast() {
        // Returning false when no category is set leaves the long press unconsumed.
        if (categoryId != null && !categoryId.equals("")) {
            CategoryRepository database = CategoryRepository.getInstance(getContext());
            CategoryNode cat = database.findCategory(parseIntOrZero(categoryId));
            // When the category is found, the message is its name, a bar, then the button label;
            // otherwise it is only the label.
            CharSequence message = cat != null ? cat.getName() + " | " + categoryButton.getText() : categoryButton.getText();
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Load the saved location, or fall back to the default one.
     */
    public final void loadLocation(SearchParams searchParams) {
        LocationRepository database = LocationRepository.getInstance(getContext());
        Long savedLocation = null;
        // A search without a location, or with one that is not a number, leaves savedLocation
        // null.
        if (searchParams != null && searchParams.getLocation() != null) {
            try {
                savedLocation = Long.valueOf(searchParams.getLocation());
            } catch (NumberFormatException e) { }
        }
        location = database.findRegionById(savedLocation);
        // Next use the default
        if (location == null) {
            // Use the default location
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The fallback region comes from the "defaultLocation" preference, which reads as 0
            // when it was never stored.
            Long defaultLocation = sharedPref.getLong("defaultLocation", 0L);
            location = database.findRegionById(defaultLocation);
        }
    }
}
