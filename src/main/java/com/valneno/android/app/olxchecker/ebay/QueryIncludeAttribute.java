/*
 * Immutable true-or-false flag built through Builder's include or exclude and rendered by toString
 * as the text "true" or "false".
 */
package com.valneno.android.app.olxchecker.ebay;

public class QueryIncludeAttribute {

  private final boolean includeAttributes;

  private QueryIncludeAttribute(final boolean attr) {
    this.includeAttributes = attr;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String toString() {
    return includeAttributes ? "true" : "false";
  }

  /**
   * The private constructors leave Builder as the only way to obtain an instance.
   */
  public static class Builder {
    private Builder() {
    }

    public QueryIncludeAttribute exclude() {
      return new QueryIncludeAttribute(false);
    }

    public QueryIncludeAttribute include() {
      return new QueryIncludeAttribute(true);
    }
  }
}
