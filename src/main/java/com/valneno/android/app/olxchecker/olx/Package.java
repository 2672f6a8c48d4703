/*
 * Models a package entry read by Gson: a duration, quantity and id, the group, name, target and
 * type strings, a list of Feature objects and a nested Settings object. Any field whose key is
 * absent in the JSON stays null, and the Builder likewise leaves unset fields null. The Builder
 * sets all nine fields and hands the same references to the built object.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Inside this package the simple name Package resolves to this class rather than
 * java.lang.Package, so code here that needs the platform type has to write its full name.
 */
public class Package {

    @Expose
    private Long duration;
    @Expose
    private List<Feature> features;
    @Expose
    private String group;
    @Expose
    private Long id;
    @Expose
    private String name;
    @Expose
    private Long quantity;
    @Expose
    private Settings settings;
    @Expose
    private String target;
    @Expose
    private String type;

    public Long getDuration() {
        return duration;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public String getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getQuantity() {
        return quantity;
    }

    public Settings getSettings() {
        return settings;
    }

    public String getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }


    public static class Builder {
        private Long duration;
        private List<Feature> features;
        private String group;
        private Long id;
        private String name;
        private Long quantity;
        private Settings settings;
        private String target;
        private String type;

        public Package build() {
            // The local is named package_ because package is a reserved word in Java and cannot
            // serve as an identifier.
            Package package_ = new Package();
            package_.duration = duration;
            package_.features = features;
            package_.group = group;
            package_.id = id;
            package_.name = name;
            package_.quantity = quantity;
            package_.settings = settings;
            package_.target = target;
            package_.type = type;
            return package_;
        }

        public Builder withDuration(Long duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Stores the given list reference itself, so the built Package and the caller share one
         * list and later changes by either side are seen by both.
         */
        public Builder withFeatures(List<Feature> features) {
            this.features = features;
            return this;
        }

        public Builder withGroup(String group) {
            this.group = group;
            return this;
        }

        public Builder withId(Long id) {
            this.id = id;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withQuantity(Long quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder withSettings(Settings settings) {
            this.settings = settings;
            return this;
        }

        public Builder withTarget(String target) {
            this.target = target;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }


}
