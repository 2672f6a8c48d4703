package com.valneno.android.app.olxchecker.olx;

import b.c.d.v.a_2;

/**
 * Two optional text fields used as Package settings.
 */
public class Settings {

    @a_2
    private String description;
    @a_2
    private String valueProposition;

    public String getDescription() {
        return description;
    }

    public String getValueProposition() {
        return valueProposition;
    }


    public static class Builder {
        private String description;
        private String valueProposition;

        /**
         * Either field may be null. The built object takes the builder's current values as they
         * are.
         */
        public Settings build() {
            Settings settings = new Settings();
            settings.description = description;
            settings.valueProposition = valueProposition;
            return settings;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withValueProposition(String valueProposition) {
            this.valueProposition = valueProposition;
            return this;
        }
    }

}
