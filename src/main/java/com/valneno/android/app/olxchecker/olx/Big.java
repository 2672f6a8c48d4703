/*
 * Holds a url with its height and width, read from JSON by Gson or assembled through the Builder;
 * Image refers to it as one of its nested picture variants.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Big {

    @Expose
    private Long height;
    @Expose
    private String url;
    @Expose
    private Long width;

    /**
     * Returns null when height was absent, so unboxing into a long throws NullPointerException.
     */
    public Long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public Long getWidth() {
        return width;
    }

    public static class Builder {

        private Long height;
        private String url;
        private Long width;

        /**
         * Unset builder fields stay null in the result.
         */
        public Big build() {
            Big build = new Big();
            build.height = height;
            build.url = url;
            build.width = width;
            return build;
        }

        public Builder withHeight(Long height) {
            this.height = height;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withWidth(Long width) {
            this.width = width;
            return this;
        }

    }

}
