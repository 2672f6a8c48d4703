/*
 * Top-level wrapper of a JSON response: a list of Datum entries plus Metadata, two Boolean flags
 * and a version string. Gson deserializes the whole object graph beneath it in one pass, and the
 * Builder assembles the same graph in code.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Container {

    /**
     * Null when the key is absent, which is distinct from an empty list.
     */
    @Expose
    private List<Datum> data;
    /**
     * empty and notEmpty are read independently; nothing keeps them opposite to each other or
     * consistent with the size of data.
     */
    @Expose
    private Boolean empty;
    @Expose
    private Metadata metadata;
    @SerializedName("not_empty")
    private Boolean notEmpty;
    @Expose
    private String version;

    public List<Datum> getData() {
        return data;
    }

    /**
     * Boxed Boolean: testing the result directly in an if unboxes it and throws on null.
     */
    public Boolean getEmpty() {
        return empty;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public Boolean getNotEmpty() {
        return notEmpty;
    }

    public String getVersion() {
        return version;
    }

    public static class Builder {

        private List<Datum> data;
        private Boolean empty;
        private Metadata metadata;
        private Boolean notEmpty;
        private String version;

        /**
         * Unset fields, including metadata, remain null in the built instance.
         */
        public Container build() {
            Container build = new Container();
            build.data = data;
            build.empty = empty;
            build.metadata = metadata;
            build.notEmpty = notEmpty;
            build.version = version;
            return build;
        }

        public Builder withData(List<Datum> data) {
            this.data = data;
            return this;
        }

        public Builder withEmpty(Boolean empty) {
            this.empty = empty;
            return this;
        }

        public Builder withMetadata(Metadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public Builder withNotEmpty(Boolean notEmpty) {
            this.notEmpty = notEmpty;
            return this;
        }

        public Builder withVersion(String version) {
            this.version = version;
            return this;
        }

    }

}
