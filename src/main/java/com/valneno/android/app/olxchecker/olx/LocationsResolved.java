/*
 * Holds resolved location ids and names that Gson fills from uppercase JSON keys such as
 * COUNTRY_id or ADMIN_LEVEL_1_name, and exposes them through read-only getters. The nested Builder
 * is the other way to get an instance, for code that assembles one without parsing. Every field is
 * a String, and any key absent from the JSON leaves its field null.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.SerializedName;

public class LocationsResolved {

    @SerializedName("ADMIN_LEVEL_1_id")
    private String adminLevel1Id;
    @SerializedName("ADMIN_LEVEL_1_name")
    private String adminLevel1Name;
    @SerializedName("ADMIN_LEVEL_3_id")
    private String adminLevel3Id;
    @SerializedName("ADMIN_LEVEL_3_name")
    private String adminLevel3Name;
    @SerializedName("COUNTRY_id")
    private String countryId;
    @SerializedName("COUNTRY_name")
    private String countryName;
    @SerializedName("SUBLOCALITY_LEVEL_1_id")
    private String sublocalityLevel1Id;
    @SerializedName("SUBLOCALITY_LEVEL_1_name")
    private String sublocalityLevel1Name;

    /**
     * Getter names drop the underscores of the JSON keys but keep their uppercase parts, so
     * ADMIN_LEVEL_1_id is read through getADMINLEVEL1Id and COUNTRY_name through getCOUNTRYName.
     */
    public String getADMINLEVEL1Id() {
        return adminLevel1Id;
    }

    public String getADMINLEVEL1Name() {
        return adminLevel1Name;
    }

    public String getADMINLEVEL3Id() {
        return adminLevel3Id;
    }

    public String getADMINLEVEL3Name() {
        return adminLevel3Name;
    }

    public String getCOUNTRYId() {
        return countryId;
    }

    public String getCOUNTRYName() {
        return countryName;
    }

    public String getSUBLOCALITYLEVEL1Id() {
        return sublocalityLevel1Id;
    }

    public String getSUBLOCALITYLEVEL1Name() {
        return sublocalityLevel1Name;
    }


    /**
     * Collects values through chained with* calls, each returning this, in any order; a field
     * never set stays null in the built object, and a second call for the same field overwrites
     * the first.
     */
    public static class Builder {
        private String adminLevel1Id;
        private String adminLevel1Name;
        private String adminLevel3Id;
        private String adminLevel3Name;
        private String countryId;
        private String countryName;
        private String sublocalityLevel1Id;
        private String sublocalityLevel1Name;

        /**
         * Creates a fresh instance on every call and copies the current builder values into it, so
         * one builder can yield several objects and later with* calls do not change objects
         * already built.
         */
        public LocationsResolved build() {
            LocationsResolved locationsResolved = new LocationsResolved();
            locationsResolved.adminLevel1Id = adminLevel1Id;
            locationsResolved.adminLevel1Name = adminLevel1Name;
            locationsResolved.adminLevel3Id = adminLevel3Id;
            locationsResolved.adminLevel3Name = adminLevel3Name;
            locationsResolved.countryId = countryId;
            locationsResolved.countryName = countryName;
            locationsResolved.sublocalityLevel1Id = sublocalityLevel1Id;
            locationsResolved.sublocalityLevel1Name = sublocalityLevel1Name;
            return locationsResolved;
        }

        public Builder withADMINLEVEL1Id(String adminLevel1Id) {
            this.adminLevel1Id = adminLevel1Id;
            return this;
        }

        public Builder withADMINLEVEL1Name(String adminLevel1Name) {
            this.adminLevel1Name = adminLevel1Name;
            return this;
        }

        public Builder withADMINLEVEL3Id(String adminLevel3Id) {
            this.adminLevel3Id = adminLevel3Id;
            return this;
        }

        public Builder withADMINLEVEL3Name(String adminLevel3Name) {
            this.adminLevel3Name = adminLevel3Name;
            return this;
        }

        public Builder withCOUNTRYId(String countryId) {
            this.countryId = countryId;
            return this;
        }

        public Builder withCOUNTRYName(String countryName) {
            this.countryName = countryName;
            return this;
        }

        public Builder withSUBLOCALITYLEVEL1Id(String sublocalityLevel1Id) {
            this.sublocalityLevel1Id = sublocalityLevel1Id;
            return this;
        }

        public Builder withSUBLOCALITYLEVEL1Name(String sublocalityLevel1Name) {
            this.sublocalityLevel1Name = sublocalityLevel1Name;
            return this;
        }
    }

}
