/*
 * Holds an id, a key, a main flag and a version string as read by Gson, plus a Builder that sets
 * the same four fields in any order.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;

public class Spell {

    @Expose
    private Long id;
    @Expose
    private String key;
    /**
     * main is a boxed Boolean with three states: true, false, and null when the key is absent; if
     * (spell.getMain()) throws NullPointerException in the null case, while
     * Boolean.TRUE.equals(spell.getMain()) treats null as false.
     */
    @Expose
    private Boolean main;
    @Expose
    private String version;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Boolean getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }


    public static class Builder {
        private Long id;
        private String key;
        private Boolean main;
        private String version;

        public Spell build() {
            Spell spell = new Spell();
            spell.id = id;
            spell.key = key;
            spell.main = main;
            spell.version = version;
            return spell;
        }

        public Builder withId(Long id) {
            this.id = id;
            return this;
        }

        public Builder withKey(String key) {
            this.key = key;
            return this;
        }

        public Builder withMain(Boolean main) {
            this.main = main;
            return this;
        }

        public Builder withVersion(String version) {
            this.version = version;
            return this;
        }
    }

}
