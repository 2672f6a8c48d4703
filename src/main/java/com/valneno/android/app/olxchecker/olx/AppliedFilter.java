/*
 * Holds one applied filter entry read from JSON by Gson, with a nested Builder for constructing
 * instances in code. Gson fills the private fields by reflection through the implicit no-argument
 * constructor. The Builder, being a nested class, writes the same fields directly in build(), and
 * no setter exists to change them afterwards.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppliedFilter {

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
     * Null when the key is absent from the JSON, which is distinct from an empty list, so callers
     * must check for both.
     */
    @Expose
    private List<Value> values;

    public String getDataType() {
        return dataType;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Boxed Long: unboxing a null result into a long throws NullPointerException.
     */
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
         * Copies each builder field by reference, so the values list is shared rather than copied;
         * calling build() again yields a separate instance holding the same list.
         */
        public AppliedFilter build() {
            AppliedFilter build = new AppliedFilter();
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
