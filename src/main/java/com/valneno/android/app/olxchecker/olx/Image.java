/*
 * Describes one element of Datum's images list: its own url and size plus nested Big, Full, Medium
 * and Small variants. Each is read from JSON by Gson or set through the Builder. Any variant may
 * be null when its key is missing, so code choosing a size must check each one for null.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {

    @Expose
    private Big big;
    /**
     * Mapped from external_id and kept separate from id; both are plain strings.
     */
    @SerializedName("external_id")
    private String externalId;
    @Expose
    private Full full;
    /**
     * Boxed Long; null when absent.
     */
    @Expose
    private Long height;
    @Expose
    private String id;
    @Expose
    private Medium medium;
    @Expose
    private Small small;
    /**
     * The top-level url, width and height are independent of those inside the variants; nothing
     * here copies one into the other.
     */
    @Expose
    private String url;
    @Expose
    private Long width;

    /**
     * Returns the nested object exactly as Gson or the Builder left it; no copy is made.
     */
    public Big getBig() {
        return big;
    }

    public String getExternalId() {
        return externalId;
    }

    public Full getFull() {
        return full;
    }

    public Long getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public Medium getMedium() {
        return medium;
    }

    public Small getSmall() {
        return small;
    }

    public String getUrl() {
        return url;
    }

    public Long getWidth() {
        return width;
    }

    public static class Builder {

        private Big big;
        private String externalId;
        private Full full;
        private Long height;
        private String id;
        private Medium medium;
        private Small small;
        private String url;
        private Long width;

        /**
         * Sets each of the nine fields from the builder; variant objects are shared by reference
         * with whatever was passed in.
         */
        public Image build() {
            Image build = new Image();
            build.big = big;
            build.externalId = externalId;
            build.full = full;
            build.height = height;
            build.id = id;
            build.medium = medium;
            build.small = small;
            build.url = url;
            build.width = width;
            return build;
        }

        public Builder withBig(Big big) {
            this.big = big;
            return this;
        }

        public Builder withExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder withFull(Full full) {
            this.full = full;
            return this;
        }

        public Builder withHeight(Long height) {
            this.height = height;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withMedium(Medium medium) {
            this.medium = medium;
            return this;
        }

        public Builder withSmall(Small small) {
            this.small = small;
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
