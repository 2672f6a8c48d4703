/*
 * Holds currency details read from JSON, with a Builder for constructing them in code; all three
 * values are kept as raw strings.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Currency {

    /**
     * Mapped from the key iso_4217 and kept as a plain string, not converted to
     * java.util.Currency, so an unknown code passes through unchecked.
     */
    @SerializedName("iso_4217")
    private String iso4217;
    @Expose
    private String post;
    @Expose
    private String pre;

    public String getIso4217() {
        return iso4217;
    }

    public String getPost() {
        return post;
    }

    public String getPre() {
        return pre;
    }

    public static class Builder {

        private String iso4217;
        private String post;
        private String pre;

        /**
         * Unset fields stay null in the result.
         */
        public Currency build() {
            Currency build = new Currency();
            build.iso4217 = iso4217;
            build.post = post;
            build.pre = pre;
            return build;
        }

        public Builder withIso4217(String iso4217) {
            this.iso4217 = iso4217;
            return this;
        }

        public Builder withPost(String post) {
            this.post = post;
            return this;
        }

        public Builder withPre(String pre) {
            this.pre = pre;
            return this;
        }

    }

}
