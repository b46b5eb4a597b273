/*
 * Holds one mock case: the business and case numbers it belongs to, its author, the target API and
 * its description, the request parameters and response it supplies, and two integer flags for
 * enabling the mock and checking parameters. Equality looks only at the identifying fields. Two
 * instances that differ in response, parameters, flags or id therefore still compare equal.
 */
package com.cydevex.popcorn.mtop.bean;

import androidx.core.util.ObjectsCompat;

/**
 * mock用例数据
 */
public class MockCaseInfo {

  /**
   * Boxed and left out of equals and hashCode, so two copies that differ only in id compare equal.
   */
  public Long id;
  /**
   * 业务id
   */
  public int businessId;

  /**
   * 用例id
   */
  public int caseId;
  /**
   * 作者
   */
  public String author;

  /**
   * 接口名称描述
   */
  public String apiNameDesc;
  /**
   * 接口名
   */
  public String apiName;
  /**
   * 接口参数
   */
  public String requestParams;

  /**
   * 接口参数，结果
   */
  public String response;

  /**
   * 是否开启mock
   */
  public int openMock;

  /**
   *  mock参数校验
   */
  public int verifyParams;


  public MockCaseInfo(Long id, int businessId, int caseId, String author, String apiNameDesc, String apiName, String requestParams, String response, int openMock, int verifyParams) {
    this.id = id;
    this.businessId = businessId;
    this.caseId = caseId;
    this.author = author;
    this.apiNameDesc = apiNameDesc;
    this.apiName = apiName;
    this.requestParams = requestParams;
    this.response = response;
    this.openMock = openMock;
    this.verifyParams = verifyParams;
  }

  public MockCaseInfo() {
  }

  /**
   * Compares businessId, caseId, author, apiNameDesc and apiName only; id, requestParams,
   * response, openMock and verifyParams are ignored. The getClass check means an instance never
   * equals a subclass instance. ObjectsCompat.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MockCaseInfo that = (MockCaseInfo) o;
    return businessId == that.businessId &&
            caseId == that.caseId &&
            ObjectsCompat.equals(author, that.author) &&
            ObjectsCompat.equals(apiNameDesc, that.apiNameDesc) &&
            ObjectsCompat.equals(apiName, that.apiName);
  }

  /**
   * Hashes the same five fields that equals compares, so equal cases hash alike. Changing any of
   * them while the object is a HashSet element or HashMap key leaves it under a stale hash.
   */
  @Override
  public int hashCode() {
    return ObjectsCompat.hash(businessId, caseId, author, apiNameDesc, apiName);
  }

  public String getApiName() {
    return apiName;
  }

  public String getApiNameDesc() {
    return apiNameDesc;
  }

  public String getAuthor() {
    return author;
  }


  public int getBusinessId() {
    return businessId;
  }

  public int getCaseId() {
    return caseId;
  }

  public Long getId() {
    return id;
  }

  public int getOpenMock() {
    return openMock;
  }

  public String getRequestParams() {
    return requestParams;
  }

  public String getResponse() {
    return response;
  }

  public int getVerifyParams() {
    return verifyParams;
  }

  public void setApiName(String apiName) {
    this.apiName = apiName;
  }

  public void setApiNameDesc(String apiNameDesc) {
    this.apiNameDesc = apiNameDesc;
  }

  public void setAuthor(String author) {
    this.author = author;
  }


  public void setBusinessId(int businessId) {
    this.businessId = businessId;
  }

  public void setCaseId(int caseId) {
    this.caseId = caseId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setOpenMock(int openMock) {
    this.openMock = openMock;
  }

  public void setRequestParams(String requestParams) {
    this.requestParams = requestParams;
  }

  public void setResponse(String response) {
    this.response = response;
  }

  public void setVerifyParams(int verifyParams) {
    this.verifyParams = verifyParams;
  }
}
