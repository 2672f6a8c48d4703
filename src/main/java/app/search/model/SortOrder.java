/*
 * Names the sort direction, with NONE meaning no direction is chosen.
 */
package app.search.model;

public enum SortOrder {NONE, ASCENDING, DESCENDING}
