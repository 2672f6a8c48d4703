/*
 * Holds one image entry of width, height and URL as read by Gson, with a Builder that sets the
 * same three fields for instances made in code.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Medium {

    /**
     * Dimensions are boxed Longs, so a missing key gives null and a caller that unboxes getHeight
     * or getWidth into long throws NullPointerException; a fractional JSON value such as 12.5
     * cannot be read into a Long.
     */
    @Expose
    private Long height;
    @Expose
    private String url;
    @Expose
    private Long width;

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

        public Medium build() {
            Medium medium = new Medium();
            medium.height = height;
            medium.url = url;
            medium.width = width;
            return medium;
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
