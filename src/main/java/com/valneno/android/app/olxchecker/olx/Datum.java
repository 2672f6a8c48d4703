/*
 * Represents one entry of Container's data list and ties together the other model types: images,
 * locations, parameters, price, favorites, status and more hang off it as nested objects. Gson
 * fills every field by reflection from the response, recursing into the nested types. The Builder
 * offers the same fields for building an entry in code. Dates stay as strings and several loosely
 * typed members stay as Object, so interpreting them is left to callers.
 */
package com.valneno.android.app.olxchecker.olx;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datum {

    /**
     * Typed as Object, so Gson picks the Java type from the JSON value itself: an object becomes a
     * LinkedTreeMap, an array an ArrayList, a number a Double and text a String; callers must
     * check the runtime type before casting.
     */
    @Expose
    private Object calls;
    /**
     * Kept as a String even though it is an identifier, so comparisons must be done on strings,
     * not numerically.
     */
    @SerializedName("category_id")
    private String categoryId;
    /**
     * This and the other date fields are stored as the raw JSON strings with no parsing, so format
     * errors surface only where callers parse them.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("created_at_first")
    private String createdAtFirst;
    @Expose
    private String description;
    @SerializedName("display_date")
    private String displayDate;
    @Expose
    private Favorites favorites;
    @Expose
    private String id;
    /**
     * Null when the key is absent and possibly empty when present, so code picking a first image
     * must handle both cases.
     */
    @Expose
    private List<Image> images;
    /**
     * Each Location carries only ids and coordinates; locationsResolved below is a separate
     * object, and nothing here ties the two together.
     */
    @Expose
    private List<Location> locations;
    @SerializedName("locations_resolved")
    private LocationsResolved locationsResolved;
    /**
     * Fully qualified because the simple name Package would clash with java.lang.Package, which
     * every file imports implicitly. Mapped from the key "package".
     */
    @SerializedName("package")
    private com.valneno.android.app.olxchecker.olx.Package mPackage;
    /**
     * Like calls, this is an Object whose runtime type depends on the JSON shape of main_info.
     */
    @SerializedName("main_info")
    private Object mainInfo;
    @Expose
    private Object monetizationInfo;
    /**
     * Null when absent; Gson keeps the entries in the order of the JSON array.
     */
    @Expose
    private List<Parameter> parameters;
    @Expose
    private Price price;
    @Expose
    private Object replies;
    /**
     * Declared Object rather than String like the other dates, so a string value arrives as a
     * String but other shapes arrive as maps or lists.
     */
    @SerializedName("republish_date")
    private Object republishDate;
    /**
     * Boxed Long; null when absent, so unboxing throws NullPointerException.
     */
    @Expose
    private Long revision;
    /**
     * Gson reads any JSON number into this Double, so an integral value such as 5 comes back as
     * 5.0.
     */
    @Expose
    private Double score;
    @Expose
    private Spell spell;
    @Expose
    private Status status;
    @Expose
    private String title;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("valid_to")
    private String validTo;
    /**
     * Object like calls and replies; its runtime type is decided by the JSON value.
     */
    @Expose
    private Object views;

    public Object getCalls() {
        return calls;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedAtFirst() {
        return createdAtFirst;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public Favorites getFavorites() {
        return favorites;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public LocationsResolved getLocationsResolved() {
        return locationsResolved;
    }

    public Object getMainInfo() {
        return mainInfo;
    }

    public Object getMonetizationInfo() {
        return monetizationInfo;
    }

    /**
     * Exposes mPackage under the accessor name getPackage, matching the JSON key rather than the
     * field name.
     */
    public com.valneno.android.app.olxchecker.olx.Package getPackage() {
        return mPackage;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    public Price getPrice() {
        return price;
    }

    public Object getReplies() {
        return replies;
    }

    public Object getRepublishDate() {
        return republishDate;
    }

    public Long getRevision() {
        return revision;
    }

    public Double getScore() {
        return score;
    }

    public Spell getSpell() {
        return spell;
    }

    public Status getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public String getValidTo() {
        return validTo;
    }

    public Object getViews() {
        return views;
    }

    /**
     * Mirrors Datum's fields one to one, so each with-method sets exactly the field of the same
     * name and returns this for chaining.
     */
    public static class Builder {

        private Object calls;
        private String categoryId;
        private String createdAt;
        private String createdAtFirst;
        private String description;
        private String displayDate;
        private Favorites favorites;
        private String id;
        private List<Image> images;
        private List<Location> locations;
        private LocationsResolved locationsResolved;
        private com.valneno.android.app.olxchecker.olx.Package mPackage;
        private Object mainInfo;
        private Object monetizationInfo;
        private List<Parameter> parameters;
        private Price price;
        private Object replies;
        private Object republishDate;
        private Long revision;
        private Double score;
        private Spell spell;
        private Status status;
        private String title;
        private String userId;
        private String validTo;
        private Object views;

        /**
         * Copies every builder field by reference into a fresh Datum; lists and nested objects are
         * shared with the builder's inputs, and calling build() twice gives two entries that share
         * them.
         */
        public Datum build() {
            Datum build = new Datum();
            build.calls = calls;
            build.categoryId = categoryId;
            build.createdAt = createdAt;
            build.createdAtFirst = createdAtFirst;
            build.description = description;
            build.displayDate = displayDate;
            build.favorites = favorites;
            build.id = id;
            build.images = images;
            build.locations = locations;
            build.locationsResolved = locationsResolved;
            build.mainInfo = mainInfo;
            build.monetizationInfo = monetizationInfo;
            build.mPackage = mPackage;
            build.parameters = parameters;
            build.price = price;
            build.replies = replies;
            build.republishDate = republishDate;
            build.revision = revision;
            build.score = score;
            build.spell = spell;
            build.status = status;
            build.title = title;
            build.userId = userId;
            build.validTo = validTo;
            build.views = views;
            // A field added to Datum but not assigned above stays null in every built instance.
            return build;
        }

        /**
         * Accepts any object; nothing checks that it has a shape Gson would produce for calls.
         */
        public Builder withCalls(Object calls) {
            this.calls = calls;
            return this;
        }

        public Builder withCategoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder withCreatedAt(String createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public Builder withCreatedAtFirst(String createdAtFirst) {
            this.createdAtFirst = createdAtFirst;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withDisplayDate(String displayDate) {
            this.displayDate = displayDate;
            return this;
        }

        public Builder withFavorites(Favorites favorites) {
            this.favorites = favorites;
            return this;
        }

        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        public Builder withImages(List<Image> images) {
            this.images = images;
            return this;
        }

        public Builder withLocations(List<Location> locations) {
            this.locations = locations;
            return this;
        }

        public Builder withLocationsResolved(LocationsResolved locationsResolved) {
            this.locationsResolved = locationsResolved;
            return this;
        }

        public Builder withMainInfo(Object mainInfo) {
            this.mainInfo = mainInfo;
            return this;
        }

        public Builder withMonetizationInfo(Object monetizationInfo) {
            this.monetizationInfo = monetizationInfo;
            return this;
        }

        public Builder withPackage(com.valneno.android.app.olxchecker.olx.Package mPackage) {
            this.mPackage = mPackage;
            return this;
        }

        public Builder withParameters(List<Parameter> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder withPrice(Price price) {
            this.price = price;
            return this;
        }

        public Builder withReplies(Object replies) {
            this.replies = replies;
            return this;
        }

        public Builder withRepublishDate(Object republishDate) {
            this.republishDate = republishDate;
            return this;
        }

        public Builder withRevision(Long revision) {
            this.revision = revision;
            return this;
        }

        public Builder withScore(Double score) {
            this.score = score;
            return this;
        }

        public Builder withSpell(Spell spell) {
            this.spell = spell;
            return this;
        }

        public Builder withStatus(Status status) {
            this.status = status;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder withValidTo(String validTo) {
            this.validTo = validTo;
            return this;
        }

        public Builder withViews(Object views) {
            this.views = views;
            return this;
        }

    }

}
