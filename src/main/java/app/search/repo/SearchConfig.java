/*
 * Declares an empty class with no fields or methods.
 */
package app.search.repo;

public class SearchConfig {
}
