/*
 * Holds a count together with three label strings, read from JSON by Gson or assembled with the
 * Builder. The labels are stored as given and are never derived from count here, so setting count
 * alone leaves all labels null.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favorites {

    /**
     * Boxed Long; null when the key is absent, so unboxing throws NullPointerException.
     */
    @Expose
    private Long count;
    @SerializedName("count_label")
    private String countLabel;
    /**
     * countLabelNext and countLabelPrev come from their own keys; nothing checks that they relate
     * to countLabel.
     */
    @SerializedName("count_label_next")
    private String countLabelNext;
    @SerializedName("count_label_prev")
    private String countLabelPrev;

    public Long getCount() {
        return count;
    }

    public String getCountLabel() {
        return countLabel;
    }

    public String getCountLabelNext() {
        return countLabelNext;
    }

    public String getCountLabelPrev() {
        return countLabelPrev;
    }

    public static class Builder {

        private Long count;
        private String countLabel;
        private String countLabelNext;
        private String countLabelPrev;

        /**
         * Copies the four fields into a new instance; the builder stays reusable for further
         * builds.
         */
        public Favorites build() {
            Favorites build = new Favorites();
            build.count = count;
            build.countLabel = countLabel;
            build.countLabelNext = countLabelNext;
            build.countLabelPrev = countLabelPrev;
            return build;
        }

        public Builder withCount(Long count) {
            this.count = count;
            return this;
        }

        public Builder withCountLabel(String countLabel) {
            this.countLabel = countLabel;
            return this;
        }

        public Builder withCountLabelNext(String countLabelNext) {
            this.countLabelNext = countLabelNext;
            return this;
        }

        public Builder withCountLabelPrev(String countLabelPrev) {
            this.countLabelPrev = countLabelPrev;
            return this;
        }

    }

}
