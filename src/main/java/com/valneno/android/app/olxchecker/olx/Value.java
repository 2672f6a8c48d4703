package com.valneno.android.app.olxchecker.olx;

import b.c.d.v.a_2;
import b.c.d.v.c_2;

import java.util.List;

/**
 * A general value node that can carry a price (raw, currency, display), a tree position (level,
 * children, display order) or a count. Any subset may be null.
 */
public class Value {

    /**
     * Child nodes are stored by reference. A null list means no children were given, which is
     * distinct from an empty list.
     */
    @a_2
    private List<Child> children;
    @a_2
    private Long count;
    @a_2
    private Currency currency;
    @a_2
    private String display;
    /**
     * Used for ordering. When it is null, callers must choose a fallback position.
     */
    @c_2("display_order")
    private Long displayOrder;
    @a_2
    private String id;
    @a_2
    private Long level;
    @a_2
    private String name;
    /**
     * The numeric amount as a Double. The display string is separate, and nothing keeps the two
     * consistent. Double cannot hold every decimal exactly, for example 0.1.
     */
    @a_2
    private Double raw;

    public List<Child> getChildren() {
        return children;
    }

    public Long getCount() {
        return count;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getDisplay() {
        return display;
    }

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public Long getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Double getRaw() {
        return raw;
    }


    public static class Builder {
        private List<Child> children;
        private Long count;
        private Currency currency;
        private String display;
        private Long displayOrder;
        private String id;
        private Long level;
        private String name;
        private Double raw;

        /**
         * Copies references only. The children list and the Currency object are shared with the
         * builder's inputs.
         */
        public Value build() {
            Value value = new Value();
            value.children = children;
            value.count = count;
            value.currency = currency;
            value.display = display;
            value.displayOrder = displayOrder;
            value.id = id;
            value.level = level;
            value.name = name;
            value.raw = raw;
            return value;
        }

        public Builder withChildren(List<Child> children) {
            this.children = children;
            return this;
        }

        public Builder withCount(Long count) {
            this.count = count;
            return this;
        }

        public Builder withCurrency(Currency currency) {
            this.currency = currency;
            return this;
        }

        public Builder withDisplay(String display) {
            this.display = display;
            return this;
        }

        public Builder withDisplayOrder(Long displayOrder) {
            this.displayOrder = displayOrder;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withLevel(Long level) {
            this.level = level;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withRaw(Double raw) {
            this.raw = raw;
            return this;
        }
    }

}
