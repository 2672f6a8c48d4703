package app.search.repo;

/**
 * Starting values for new searches and alerts.
 */
public final class SearchDefaults {
    public static final Integer DEFAULT_COLUMNS = 2;
    public static final Boolean DEFAULT_ALERT_ENABLED = true;
    /**
     * One of the intervals that SearchParams.getIntervalLabel can name (" 1h").
     */
    public static final Integer DEFAULT_INTERVAL_MINUTES = 60;
    public static final Integer DEFAULT_START_PAGE = 1;
}
