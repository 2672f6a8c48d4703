package app.search.model;

import java.io.Serializable;

/**
 * Natural ordering, equals and hashCode all depend on id alone. Two listings with the same id
 * count as the same item whatever their other fields hold.
 */
public class Listing implements Comparable<Listing>, Serializable {
    // Properties
    public Integer id = null;
    public String title = null;
    public String subtitle = null;
    public String city = null;
    public String state = null;
    public String country = null;
    public String address = null;
    public String thumbnail = null;
    /**
     * Kept as text. DateComparator parses it with the pattern "yyyy-MM-dd HH:mm".
     */
    public String postedAt = null;
    public Integer userId = null;
    public String url = null;
    public String adUrl = null;
    public Double price = null;

    public Integer rank = null;

    /**
     * Flags default to false, but the setters accept null, so callers unboxing them must allow for
     * null.
     */
    public Boolean featured = false;
    public Boolean promoted = false;
    public Boolean highlighted = false;
    public Boolean urgent = false;


    @Override
    public int compareTo(Listing another) {
        // Throws NullPointerException when either id is null, so only sort listings whose ids are
        // set.
        return this.id.compareTo(another.getId());
    }


    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setPromoted(Boolean promoted) {
        this.promoted = promoted;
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

    public String getUrl() {
        return url;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAddress() {
        return address;
    }

    public Integer getRank() {
        return rank;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public Boolean getPromoted() {
        return promoted;
    }

    public Boolean getHighlighted() {
        return highlighted;
    }

    public Boolean getUrgent() {
        return urgent;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHighlighted(Boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setUrgent(Boolean urgent) {
        this.urgent = urgent;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPostedAt(String postedAt) {
        this.postedAt = postedAt;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Uses an exact class match rather than instanceof, so a subclass instance never equals a
        // plain Listing.
        if (Listing.class != obj.getClass()) return false;

        Listing other = (Listing) obj;
        // Two listings with null ids are equal, which matches hashCode returning 31 for a null id.
        if (this.id == null) {
            if (other.id != null) return false;
        } else if (!this.id.equals(other.id)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With id 5 this gives 31 * 1 + 5 = 36.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }
}
