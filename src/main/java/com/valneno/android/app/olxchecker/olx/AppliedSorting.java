/*
 * Wraps a single key string from JSON; the Builder sets it in code, and build() can be called
 * repeatedly to produce separate instances with the same key.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class AppliedSorting {

    @Expose
    private String key;

    public String getKey() {
        return key;
    }

    public static class Builder {

        private String key;

        public AppliedSorting build() {
            AppliedSorting build = new AppliedSorting();
            build.key = key;
            return build;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

    }

}
