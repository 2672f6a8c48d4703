/*
 * Names two view states, NONE and RESULTS, with no further data.
 */
package app.search.model;

public enum ViewState {NONE, RESULTS}
