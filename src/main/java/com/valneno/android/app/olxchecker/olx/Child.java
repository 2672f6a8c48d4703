/*
 * Models a recursive tree node in which each node may hold a list of further Child nodes, so Gson
 * builds a tree of any depth from nested JSON arrays. The Builder assembles the same tree in code,
 * bottom-up, because withChildren takes nodes that must already be built.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Child {

    /**
     * Null when the key is absent, so code walking the tree must check for null before iterating,
     * not just for an empty list.
     */
    @Expose
    private List<Child> children;
    @Expose
    private Long count;
    @SerializedName("display_order")
    private Long displayOrder;
    @Expose
    private String id;
    /**
     * Read as given; nothing here checks that it matches the node's actual depth in the children
     * tree.
     */
    @Expose
    private Long level;
    @Expose
    private String name;

    public List<Child> getChildren() {
        return children;
    }

    public Long getCount() {
        return count;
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

    public static class Builder {

        private List<Child> children;
        private Long count;
        private Long displayOrder;
        private String id;
        private Long level;
        private String name;

        /**
         * The children list reference is stored as-is, so later changes the caller makes to that
         * list show up in the built node.
         */
        public Child build() {
            Child build = new Child();
            build.children = children;
            build.count = count;
            build.displayOrder = displayOrder;
            build.id = id;
            build.level = level;
            build.name = name;
            return build;
        }

        public Builder withChildren(List<Child> children) {
            this.children = children;
            return this;
        }

        public Builder withCount(Long count) {
            this.count = count;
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

    }

}
