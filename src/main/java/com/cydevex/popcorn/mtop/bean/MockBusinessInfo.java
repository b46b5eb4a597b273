/*
 * Plain record of one mock business: its author, numeric business id, name, category and
 * sub-category, plus a separate boxed id. It has no logic beyond field access, and the full
 * constructor and the setters assign fields directly.
 */
package com.cydevex.popcorn.mtop.bean;

public class MockBusinessInfo {

  /**
   * Boxed, so it may be null, and kept apart from the int businessId below.
   */
  public Long id;
  /**
   * 作者
   */
  public String author;
  /**
   * 业务id
   */
  public int businessId;
  /**
   * 业务名字
   */
  public String businessName;
  /**
   * 业务分类
   */
  public String businessCategory;

  /**
   * 业务子分类
   */
  public String businessSubCategory;

  /**
   * Assigns all six fields directly with no validation; null strings stay null.
   */
  public MockBusinessInfo(Long id, String author, int businessId, String businessName, String businessCategory, String businessSubCategory) {
    this.id = id;
    this.author = author;
    this.businessId = businessId;
    this.businessName = businessName;
    this.businessCategory = businessCategory;
    this.businessSubCategory = businessSubCategory;
  }

  /**
   * Leaves every field at its default so setters can fill it.
   */
  public MockBusinessInfo() {
  }

  public String getAuthor() {
    return author;
  }

  public String getBusinessCategory() {
    return businessCategory;
  }

  public int getBusinessId() {
    return businessId;
  }

  public String getBusinessName() {
    return businessName;
  }

  public String getBusinessSubCategory() {
    return businessSubCategory;
  }

  public Long getId() {
    return id;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setBusinessCategory(String businessCategory) {
    this.businessCategory = businessCategory;
  }

  public void setBusinessId(int businessId) {
    this.businessId = businessId;
  }

  public void setBusinessName(String businessName) {
    this.businessName = businessName;
  }

  public void setBusinessSubCategory(String businessSubCategory) {
    this.businessSubCategory = businessSubCategory;
  }

  public void setId(Long id) {
    this.id = id;
  }


}
