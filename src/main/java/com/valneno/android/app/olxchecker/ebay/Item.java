/*
 * Holds one listing from a search reply, reached through SearchResult.getItem. Plain values such
 * as the id, title, links and location are lists of strings, while category, shipping, selling
 * status, listing details, condition and product id are lists of their own nested types. Getters
 * hand back the stored list itself and setters keep the passed reference, so a caller changing a
 * returned list changes this item. A field the reply leaves out stays null rather than empty, so
 * readers must check before taking element 0.
 */
package com.valneno.android.app.olxchecker.ebay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class Item {

  /**
   * Like the other list fields here, a single value is read as element 0, e.g. getItemId().get(0);
   * this throws if the list is empty and fails if the field is null.
   */
  private List<String> itemId = null;

  private List<String> title = null;

  private List<String> globalId = null;

  /**
   * Nested parts such as this keep their own fields in the matching class, so a category name
   * takes getPrimaryCategory().get(0).getCategoryName().get(0).
   */
  private List<PrimaryCategory> primaryCategory = null;

  private List<String> galleryURL = null;

  private List<String> viewItemURL = null;

  private List<String> paymentMethod = null;

  private List<String> autoPay = null;

  private List<String> postalCode = null;

  private List<String> location = null;

  private List<String> country = null;

  /**
   * Shipping costs sit two levels down, in ShippingInfo's list of ShippingServiceCost entries.
   */
  private List<ShippingInfo> shippingInfo = null;

  /**
   * Prices are read from the Sellingstatus entries, not from this class.
   */
  private List<Sellingstatus> sellingStatus = null;

  private List<ListingInfo> listingInfo = null;

  /**
   * Flag-like values such as this are kept as strings, not booleans, so callers must parse the
   * text themselves.
   */
  private List<String> returnsAccepted = null;

  private List<Condition> condition = null;

  private List<String> isMultiVariationListing = null;

  private List<String> topRatedListing = null;

  private List<ProductId> productId = null;

  /**
   * Catch-all for named values outside the declared fields; a second put with the same name
   * replaces the first.
   */
  private Map<String, Object> additionalProperties = new HashMap<>();

  public Map<String, Object> getAdditionalProperties() {
    return additionalProperties;
  }

  public List<String> getAutoPay() {
    return autoPay;
  }

  public List<Condition> getCondition() {
    return condition;
  }

  public List<String> getCountry() {
    return country;
  }

  public List<String> getGalleryURL() {
    return galleryURL;
  }

  public List<String> getGlobalId() {
    return globalId;
  }

  public List<String> getIsMultiVariationListing() {
    return isMultiVariationListing;
  }

  public List<String> getItemId() {
    return itemId;
  }

  public List<ListingInfo> getListingInfo() {
    return listingInfo;
  }

  public List<String> getLocation() {
    return location;
  }

  public List<String> getPaymentMethod() {
    return paymentMethod;
  }

  public List<String> getPostalCode() {
    return postalCode;
  }

  public List<PrimaryCategory> getPrimaryCategory() {
    return primaryCategory;
  }

  public List<ProductId> getProductId() {
    return productId;
  }

  public List<String> getReturnsAccepted() {
    return returnsAccepted;
  }

  public List<Sellingstatus> getSellingStatus() {
    return sellingStatus;
  }

  public List<ShippingInfo> getShippingInfo() {
    return shippingInfo;
  }

  public List<String> getTitle() {
    return title;
  }

  public List<String> getTopRatedListing() {
    return topRatedListing;
  }

  public List<String> getViewItemURL() {
    return viewItemURL;
  }

  /**
   * Adds to the map returned by getAdditionalProperties, so the two share the same entries.
   */
  public void setAdditionalProperty(String name, Object value) {
    this.additionalProperties.put(name, value);
  }

  public void setAutoPay(List<String> autoPay) {
    this.autoPay = autoPay;
  }

  public void setCondition(List<Condition> condition) {
    this.condition = condition;
  }

  public void setCountry(List<String> country) {
    this.country = country;
  }

  public void setGalleryURL(List<String> galleryURL) {
    this.galleryURL = galleryURL;
  }

  public void setGlobalId(List<String> globalId) {
    this.globalId = globalId;
  }

  public void setIsMultiVariationListing(List<String> isMultiVariationListing) {
    this.isMultiVariationListing = isMultiVariationListing;
  }

  public void setItemId(List<String> itemId) {
    this.itemId = itemId;
  }

  public void setListingInfo(List<ListingInfo> listingInfo) {
    this.listingInfo = listingInfo;
  }

  public void setLocation(List<String> location) {
    this.location = location;
  }

  public void setPaymentMethod(List<String> paymentMethod) {
    this.paymentMethod = paymentMethod;
  }

  public void setPostalCode(List<String> postalCode) {
    this.postalCode = postalCode;
  }

  public void setPrimaryCategory(List<PrimaryCategory> primaryCategory) {
    this.primaryCategory = primaryCategory;
  }

  public void setProductId(List<ProductId> productId) {
    this.productId = productId;
  }

  public void setReturnsAccepted(List<String> returnsAccepted) {
    this.returnsAccepted = returnsAccepted;
  }

  public void setSellingStatus(List<Sellingstatus> sellingStatus) {
    this.sellingStatus = sellingStatus;
  }

  public void setShippingInfo(List<ShippingInfo> shippingInfo) {
    this.shippingInfo = shippingInfo;
  }

  public void setTitle(List<String> title) {
    this.title = title;
  }

  public void setTopRatedListing(List<String> topRatedListing) {
    this.topRatedListing = topRatedListing;
  }

  public void setViewItemURL(List<String> viewItemURL) {
    this.viewItemURL = viewItemURL;
  }
}
