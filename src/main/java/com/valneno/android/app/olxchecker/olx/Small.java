/*
 * Holds the height, width and URL of one image entry as read by Gson; it has the same shape as
 * Medium but is a separate type, so an instance of one cannot be assigned to the other.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Small {

    /**
     * A JSON null or an absent key leaves these boxed fields null, and the getters return them as
     * they are, with no default.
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

        public Small build() {
            Small small = new Small();
            small.height = height;
            small.url = url;
            small.width = width;
            return small;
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
