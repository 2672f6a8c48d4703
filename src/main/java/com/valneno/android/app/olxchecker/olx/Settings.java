/*
 * Holds two strings, description and valueProposition, as read by Gson, with a Builder for
 * building one directly.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Settings {

    @Expose
    private String description;
    @Expose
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
