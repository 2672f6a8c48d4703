/*
 * Holds one search result as mutable public fields with getters and setters, and its identity
 * rests on id alone. compareTo, equals and hashCode read only id, so two listings with the same id
 * are equal and sort together whatever their titles, prices or flags. Other orders come from
 * comparators such as PriceComparator.
 */
package app.search.model;

import java.io.Serializable;

public class Listing implements Comparable<Listing>, Serializable {
    // Properties
    public Integer id = null;
    public String pageUrl = null;
    public String imageIds = null;
    public String displayPrice = null;
    public String place = null;
    public String priceText = null;
    public String title = null;
    public String thumbnail = null;
    /**
     * Kept as text. DateComparator parses it with the pattern "yyyy-MM-dd HH:mm".
     */
    public String postedAt = null;
    public Integer searchCriteriaId = null;
    public String imageUrl = null;
    public String adUrl = null;
    /**
     * PriceComparator counts a null price as 0, so unpriced listings sort alongside listings
     * priced at zero.
     */
    public Double price = null;

    public Integer rank = null;

    /**
     * The four flags start false, but their setters accept null, so any code that unboxes them
     * must allow for null.
     */
    public Boolean featured = false;
    public Boolean read = false;
    public Boolean favorite = false;
    public Boolean urgent = false;


    @Override
    public int compareTo(Listing another) {
        // Orders by numeric id, and both ids must be non-null here, whereas equals accepts null
        // ids.
        return this.id.compareTo(another.getId());
    }


    public String getPageUrl() {
        return pageUrl;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getId() {
        return id;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPlace() {
        return place;
    }

    public String getPriceText() {
        return priceText;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getSearchCriteriaId() {
        return searchCriteriaId;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getImageIds() {
        return imageIds;
    }

    public String getTitle() {
        return title;
    }

    public Integer getRank() {
        return rank;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Boolean getRead() {
        return read;
    }

    public Boolean getFavorite() {
        return favorite;
    }

    public Boolean getUrgent() {
        return urgent;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setFavorite(Boolean favorite) {
        this.favorite = favorite;
    }

    public void setUrgent(Boolean urgent) {
        this.urgent = urgent;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setSearchCriteriaId(Integer searchCriteriaId) {
        this.searchCriteriaId = searchCriteriaId;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    public void setImageIds(String imageIds) {
        this.imageIds = imageIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Requires obj to be exactly a Listing, so an instance of a subclass passed in is never
        // equal to this listing.
        if (Listing.class != obj.getClass()) return false;

        Listing other = (Listing) obj;
        // Null-safe id match: two listings with null ids are equal, while a listing with a null id
        // and one with a set id are not.
        if (this.id == null) {
            if (other.id != null) return false;
        } else if (!this.id.equals(other.id)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only id feeds the hash, matching equals: a null id hashes to 31, and id 5 hashes to 31 +
        // 5 = 36.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }
}
