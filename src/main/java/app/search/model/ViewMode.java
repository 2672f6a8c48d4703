/*
 * Lists the two layout modes, GRID and LIST, that a view may use.
 */
package app.search.model;

public enum ViewMode {GRID,LIST}
