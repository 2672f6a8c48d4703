/*
 * Collects terms through Builder into a set and renders them as one space-separated string, which
 * Retrofit sends as the keywords query value.
 */
package com.valneno.android.app.olxchecker.ebay;

import app.text.StringUtils;

import java.util.LinkedHashSet;
import java.util.Set;

public class QuerySearch {

  /**
   * Insertion order kept, duplicates dropped: add("red").add("bike").add("red") leaves "red",
   * "bike".
   */
  private final Set<String> terms = new LinkedHashSet<>();

  private QuerySearch(final Set<String> terms) {
    this.terms.addAll(terms);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String toString() {
    return StringUtils.join(terms, " ");
  }

  public static class Builder {
    private Set<String> terms = new LinkedHashSet<>();

    private Builder() {
    }

    public Builder add(String term) {
      terms.add(term);
      return this;
    }

    /**
     * Copies the builder's terms, so later adds to the builder don't change this QuerySearch.
     */
    public QuerySearch create() {
      return new QuerySearch(terms);
    }
  }
}
