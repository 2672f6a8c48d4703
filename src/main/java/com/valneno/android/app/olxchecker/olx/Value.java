/*
 * Holds a value object read by Gson whose nine fields mix a numeric raw amount, display text and a
 * Currency with an id, name, level, display_order, count and a list of Child objects. Gson fills
 * only those whose keys appear in the JSON and leaves the rest null. The Builder sets all nine
 * fields directly.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Value {

    /**
     * Gson builds this list recursively, reading each element as a Child; an absent key leaves it
     * null rather than empty, so callers must check before iterating.
     */
    @Expose
    private List<Child> children;
    @Expose
    private Long count;
    @Expose
    private Currency currency;
    @Expose
    private String display;
    @SerializedName("display_order")
    private Long displayOrder;
    @Expose
    private String id;
    @Expose
    private Long level;
    @Expose
    private String name;
    /**
     * raw is a boxed Double, so JSON 1500 and 1500.5 both read in, while the Long fields such as
     * count or level would reject 1500.5.
     */
    @Expose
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
         * Copies each builder field, including the children list reference, into a new Value, so
         * repeated build() calls give distinct objects that share that one list.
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
