/*
 * Holds one location of a Datum, four string ids plus latitude and longitude, read from JSON by
 * Gson or built through the Builder.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Location {

    /**
     * The ids are kept as strings from their snake_case keys, so any numeric comparison needs
     * explicit parsing.
     */
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("district_id")
    private String districtId;
    /**
     * Boxed Doubles: a missing coordinate is null rather than 0.0, which keeps an absent position
     * apart from a real point at zero.
     */
    @Expose
    private Double lat;
    @Expose
    private Double lon;
    @SerializedName("region_id")
    private String regionId;
    @SerializedName("subregion_id")
    private String subregionId;

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }

    /**
     * Unboxing a null result into a double throws NullPointerException, so check it before using
     * it in arithmetic.
     */
    public Double getLat() {
        return lat;
    }

    public Double getLon() {
        return lon;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSubregionId() {
        return subregionId;
    }

    public static class Builder {

        private String cityId;
        private String districtId;
        private Double lat;
        private Double lon;
        private String regionId;
        private String subregionId;

        /**
         * Copies all six fields; unset ids and coordinates stay null.
         */
        public Location build() {
            Location build = new Location();
            build.cityId = cityId;
            build.districtId = districtId;
            build.lat = lat;
            build.lon = lon;
            build.regionId = regionId;
            build.subregionId = subregionId;
            return build;
        }

        public Builder withCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder withDistrictId(String districtId) {
            this.districtId = districtId;
            return this;
        }

        /**
         * Nothing checks the range, so a value outside -90 to 90 is stored as given.
         */
        public Builder withLat(Double lat) {
            this.lat = lat;
            return this;
        }

        public Builder withLon(Double lon) {
            this.lon = lon;
            return this;
        }

        public Builder withRegionId(String regionId) {
            this.regionId = regionId;
            return this;
        }

        public Builder withSubregionId(String subregionId) {
            this.subregionId = subregionId;
            return this;
        }

    }

}
