/*
 * Has the same field set and JSON keys as AppliedFilter but is a distinct type, and no conversion
 * exists between the two here, so code moving data from one to the other must copy each field
 * itself. Gson fills instances by reflection, and the Builder offers the same fields for
 * constructing one in code.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Filter {

    /**
     * Key pinned to data_type; the value stays a free-form string with no check against known
     * types.
     */
    @SerializedName("data_type")
    private String dataType;
    @Expose
    private String description;
    @SerializedName("display_order")
    private Long displayOrder;
    @Expose
    private String id;
    @SerializedName("render_as")
    private String renderAs;
    /**
     * List of Value entries, null when absent; the Value type is shared with AppliedFilter.
     */
    @Expose
    private List<Value> values;

    public String getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    public Long getDisplayOrder() {
        return displayOrder;
    }

    public String getId() {
        return id;
    }

    public String getRenderAs() {
        return renderAs;
    }

    public List<Value> getValues() {
        return values;
    }

    public static class Builder {

        private String dataType;
        private String description;
        private Long displayOrder;
        private String id;
        private String renderAs;
        private List<Value> values;

        /**
         * Stores the values list by reference, so changes made to that list afterwards are visible
         * in every Filter built from it.
         */
        public Filter build() {
            Filter build = new Filter();
            build.dataType = dataType;
            build.description = description;
            build.displayOrder = displayOrder;
            build.id = id;
            build.renderAs = renderAs;
            build.values = values;
            return build;
        }

        public Builder withDataType(String dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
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

        public Builder withRenderAs(String renderAs) {
            this.renderAs = renderAs;
            return this;
        }

        public Builder withValues(List<Value> values) {
            this.values = values;
            return this;
        }

    }

}
