/*
 * Declares no fields, so Gson reads any modified_filters object into an empty instance and skips
 * its keys, and build() returns an instance with no state.
 */
package com.valneno.android.app.olxchecker.olx;

public class ModifiedFilters {


    public static class Builder {

        public ModifiedFilters build() {
            ModifiedFilters modifiedFilters = new ModifiedFilters();
            return modifiedFilters;
        }
    }

}
