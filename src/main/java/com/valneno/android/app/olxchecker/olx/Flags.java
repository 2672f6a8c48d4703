/*
 * Carries two Boolean flags read from JSON or set through the Builder; each stays null when not
 * given.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Flags {

    @Expose
    private Boolean hot;
    /**
     * Field isNew is read through getNew and set through withNew; the Boolean is boxed, so an
     * unset value returns null, not false.
     */
    @Expose
    private Boolean isNew;

    public Boolean getHot() {
        return hot;
    }

    public Boolean getNew() {
        return isNew;
    }

    public static class Builder {

        private Boolean hot;
        private Boolean isNew;

        public Flags build() {
            Flags build = new Flags();
            build.hot = hot;
            build.isNew = isNew;
            return build;
        }

        public Builder withHot(Boolean hot) {
            this.hot = hot;
            return this;
        }

        public Builder withNew(Boolean isNew) {
            this.isNew = isNew;
            return this;
        }

    }

}
