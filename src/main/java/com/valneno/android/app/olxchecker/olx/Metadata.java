/*
 * Carries the listing-level data returned with a page of ads: counts read from ads_on_page,
 * total_ads and total_pages, the applied_filters list and applied_sorting object, a filters list,
 * a sections list and a next_page_url string. Gson reads the snake_case keys through
 * @SerializedName and fills the nested AppliedFilter, AppliedSorting, Filter and ModifiedFilters
 * types recursively from the matching JSON objects. The Builder sets the same ten fields directly.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Metadata {

    @SerializedName("ads_on_page")
    private Long adsOnPage;
    @SerializedName("applied_filters")
    private List<AppliedFilter> appliedFilters;
    @SerializedName("applied_sorting")
    private AppliedSorting appliedSorting;
    @SerializedName("feed_version")
    private String feedVersion;
    @Expose
    private List<Filter> filters;
    @SerializedName("modified_filters")
    private ModifiedFilters modifiedFilters;
    /**
     * Kept as the raw string from the JSON; nothing here checks or parses it as a URL.
     */
    @SerializedName("next_page_url")
    private String nextPageUrl;
    /**
     * With element type Object, Gson turns each JSON element into a generic structure by default:
     * objects become maps, arrays become lists and every number becomes a Double, so callers must
     * test and cast each element themselves.
     */
    @Expose
    private List<Object> sections;
    /**
     * Long means a count such as 1234 is read exactly, while a value with a fractional part fails
     * parsing instead of being rounded.
     */
    @SerializedName("total_ads")
    private Long totalAds;
    @SerializedName("total_pages")
    private Long totalPages;

    public Long getAdsOnPage() {
        return adsOnPage;
    }

    public List<AppliedFilter> getAppliedFilters() {
        return appliedFilters;
    }

    public AppliedSorting getAppliedSorting() {
        return appliedSorting;
    }

    public String getFeedVersion() {
        return feedVersion;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public ModifiedFilters getModifiedFilters() {
        return modifiedFilters;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public List<Object> getSections() {
        return sections;
    }

    public Long getTotalAds() {
        return totalAds;
    }

    public Long getTotalPages() {
        return totalPages;
    }


    public static class Builder {
        private Long adsOnPage;
        private List<AppliedFilter> appliedFilters;
        private AppliedSorting appliedSorting;
        private String feedVersion;
        private List<Filter> filters;
        private ModifiedFilters modifiedFilters;
        private String nextPageUrl;
        private List<Object> sections;
        private Long totalAds;
        private Long totalPages;

        /**
         * Assigns the list references directly, so the built Metadata shares the same List objects
         * passed to withAppliedFilters, withFilters and withSections; changing such a list
         * afterwards is visible through the getters.
         */
        public Metadata build() {
            Metadata metadata = new Metadata();
            metadata.adsOnPage = adsOnPage;
            metadata.appliedFilters = appliedFilters;
            metadata.appliedSorting = appliedSorting;
            metadata.feedVersion = feedVersion;
            metadata.filters = filters;
            metadata.modifiedFilters = modifiedFilters;
            metadata.nextPageUrl = nextPageUrl;
            metadata.sections = sections;
            metadata.totalAds = totalAds;
            metadata.totalPages = totalPages;
            return metadata;
        }

        public Builder withAdsOnPage(Long adsOnPage) {
            this.adsOnPage = adsOnPage;
            return this;
        }

        public Builder withAppliedFilters(List<AppliedFilter> appliedFilters) {
            this.appliedFilters = appliedFilters;
            return this;
        }

        public Builder withAppliedSorting(AppliedSorting appliedSorting) {
            this.appliedSorting = appliedSorting;
            return this;
        }

        public Builder withFeedVersion(String feedVersion) {
            this.feedVersion = feedVersion;
            return this;
        }

        public Builder withFilters(List<Filter> filters) {
            this.filters = filters;
            return this;
        }

        public Builder withModifiedFilters(ModifiedFilters modifiedFilters) {
            this.modifiedFilters = modifiedFilters;
            return this;
        }

        public Builder withNextPageUrl(String nextPageUrl) {
            this.nextPageUrl = nextPageUrl;
            return this;
        }

        public Builder withSections(List<Object> sections) {
            this.sections = sections;
            return this;
        }

        public Builder withTotalAds(Long totalAds) {
            this.totalAds = totalAds;
            return this;
        }

        public Builder withTotalPages(Long totalPages) {
            this.totalPages = totalPages;
            return this;
        }
    }

}
