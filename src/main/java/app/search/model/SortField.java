/*
 * Names the field that results are sorted by, or NONE for no sorting.
 */
package app.search.model;

public enum SortField {NONE, DATE, PRICE}
