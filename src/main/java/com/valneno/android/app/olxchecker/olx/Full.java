/*
 * Holds a url with height and width as one of the picture variants nested in Image; it mirrors Big
 * field for field, but the two types are not interchangeable.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Full {

    @Expose
    private Long height;
    @Expose
    private String url;
    @Expose
    private Long width;

    /**
     * Null when height was absent; unboxing into a long then throws NullPointerException.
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
         * Copies the three builder fields; unset ones stay null.
         */
        public Full build() {
            Full build = new Full();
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
