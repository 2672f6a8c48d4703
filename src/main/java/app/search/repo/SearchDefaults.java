/*
 * Holds default search settings as constants: the 60-minute interval and its list index,
 * suggestions switched on, and start page 1.
 */
package app.search.repo;

public final class SearchDefaults {
    /**
     * Index of DEFAULT_INTERVAL_MINUTES in the updateFrequencyValues array.
     */
    public static final Integer DEFAULT_INTERVAL_INDEX = 2;
    public static final Boolean DEFAULT_SHOW_SUGGESTIONS = true;
    public static final Integer DEFAULT_INTERVAL_MINUTES = 60;
    public static final Integer DEFAULT_START_PAGE = 1;
}
