/*
 * Holds the settings of one saved search. Category, price bounds, query text and location feed
 * SearchUrlBuilder, while the name, sort order, interval and alert switch describe the search
 * itself. getIntervalLabel turns the interval in minutes into a short display label.
 */
package app.search.model;

import java.io.Serializable;

public class SearchParams implements Serializable {
    // Properties
    public Integer id = null;
    public String category = null;
    /**
     * Whole-number bounds; when a bound is null, appendPriceRange leaves its parameter out of the
     * URL.
     */
    public Integer minPrice = null;
    public Integer maxPrice = null;
    public String keywords = null;
    /**
     * When this is null, appendLocation sends a fixed default value instead.
     */
    public String location = null;

    /**
     * Lower-cased and URL-encoded before it is written into the query parameter.
     */
    public String query = null;
    public String name = null;
    public String sortOrder = null;

    /**
     * An interval in minutes. getIntervalLabel recognises only 15, 30, 60, 120, 240, 360, 720 and
     * 1440, and SearchDefaults uses 60.
     */
    public Integer intervalMinutes = null;
    public Boolean alertEnabled = false;

    public String getCategory() {
        return category;
    }

    public String getQuery() {
        return query;
    }

    public Integer getId() {
        return id;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public Integer getIntervalMinutes() {
        return intervalMinutes;
    }

    public Boolean getAlertEnabled() {
        return alertEnabled;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setQuery(String q) {
        this.query = q;
    }

    public void setAlertEnabled(Boolean alertEnabled) {
        this.alertEnabled = alertEnabled;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setIntervalMinutes(Integer intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    /**
     * Each recognised value maps to a label with a leading space. For example, 120 gives " 2h",
     * while 90 falls to the default and gives " - ".
     */
    public String getIntervalLabel() {
        String label = "";
        // An interval that was never set gets the label " - ", like any unlisted value.
        switch (this.intervalMinutes == null ? 0 : this.intervalMinutes) {
            case 15:
                label = " 15m";
                break;
            case 30:
                label = " 30m";
                break;
            case 60:
                label = " 1h";
                break;
            case 120:
                label = " 2h";
                break;
            case 240:
                label = " 4h";
                break;
            case 360:
                label = " 6h";
                break;
            case 720:
                label = " 12h";
                break;
            case 1440:
                label = " 1d";
                break;
            default:
                label = " - ";
                break;
        }
        return label;
    }
}
