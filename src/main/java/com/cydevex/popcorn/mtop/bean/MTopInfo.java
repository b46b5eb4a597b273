/*
 * Holds one recorded network call: request URL, headers and parameters, the response body, code
 * and headers, and the request and response times. Beyond plain getters and setters, it derives
 * display values from apiName. getShortApiName and getApiVersion both split apiName on slashes and
 * treat the last segment as a version only when it parses as a number.
 * getFormatResponseIfHaveResult hands the response body to the detail screen's formatter.
 */
package com.cydevex.popcorn.mtop.bean;

import android.text.TextUtils;

import com.cydevex.popcorn.activity.MTopInfoDetailActivity;

import unnamed.StringHelper;

public class MTopInfo {

    /**
     * Boxed, so it can be null, unlike the primitive codes and times, which default to 0.
     */
    public Long id;
    /**
     * 接口名
     */
    public String apiName;
    /**
     * 请求header
     */
    public String requestHeader;
    /**
     * 请求参数
     */
    public String param;
    /**
     * 返回数据
     */
    public String response;
    /**
     * 请求时间
     */
    public long requestTime;
    public String mtopMethod;
    /**
     * 请求标识
     */
    public String tag;
    /**
     * 请求返回码
     */
    public int responseCode;
    /**
     * 网络返回头
     */
    public String responseHeader;
    /**
     * 请求url
     */
    public String requestUrl;
    /**
     * 响应时间
     */
    public long responseTime;


    /**
     * Leaves every field at its default, null for strings and id and 0 for codes and times, so
     * setters can fill them.
     */
    public MTopInfo() {
    }

    /**
     * Assigns all twelve fields directly with no checks. None depends on another, so the
     * assignment order does not matter.
     */
    public MTopInfo(Long id, String apiName, String requestHeader, String param, String response, long requestTime,
                    String mtopMethod, String tag, int responseCode, String responseHeader, String requestUrl,
                    long responseTime) {
        this.id = id;
        this.requestUrl = requestUrl;
        this.apiName = apiName;
        this.responseCode = responseCode;
        this.requestTime = requestTime;
        this.responseTime = responseTime;
        this.tag = tag;
        this.mtopMethod = mtopMethod;
        this.param = param;
        this.requestHeader = requestHeader;
        this.responseHeader = responseHeader;
        this.response = response;
    }

    /**
     * Returns whether Double.parseDouble accepts the text; any exception counts as false. Inputs
     * such as "1.0", "2" or "1e3" pass, while "v1" fails.
     */
    private boolean isDoubleString(String targetString) {
        try {
            Double.parseDouble(targetString);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        if (!TextUtils.isEmpty(apiName)) {
            // String.split drops trailing empty strings, so "a/1.0/" still yields ["a", "1.0"] and
            // finds the version.
            String[] split = apiName.split("/");
            int splitCount = split.length;
            // A name with no slash gives a single segment and falls through to the placeholder.
            if (splitCount >= 2) {
                String apiVersion = split[splitCount - 1];
                boolean isDoubleString = isDoubleString(apiVersion);
                if (isDoubleString) {
                    // For "mtop.user.info/1.0" the last segment "1.0" parses, so "v" and "1.0" are
                    // passed to StringHelper.joinStrings.
                    return StringHelper.joinStrings("v", apiVersion);
                }
            }
        }
        // Placeholder returned when apiName is null or empty, has no slash, or ends in a segment
        // that is not a number.
        return "v--";
    }

    public String getFormatResponseIfHaveResult() {
        String result = response;
        // Formatting is delegated to the static helper on MTopInfoDetailActivity; a null response
        // is passed to it as is.
        return MTopInfoDetailActivity.formatResponseIfNeed(result);
    }

    public Long getId() {
        return id;
    }

    public String getMtopMethod() {
        return mtopMethod;
    }

    public String getParam() {
        return param;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getResponse() {
        return response;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseHeader() {
        return responseHeader;
    }

    public long getResponseTime() {
        return responseTime;
    }

    /**
     * Uses the same test as getApiVersion. "mtop.user.info/1.0" gives "mtop.user.info" and
     * "a/b/2.0" gives "b". Any other name is returned unchanged, including null.
     */
    public String getShortApiName() {
        String shortApiName = apiName;
        if (!TextUtils.isEmpty(shortApiName)) {
            String[] split = shortApiName.split("/");
            int splitCount = split.length;
            if (splitCount >= 2) {
                String apiVersion = split[splitCount - 1];
                boolean isDoubleString = isDoubleString(apiVersion);
                if (isDoubleString) {
                    shortApiName = split[splitCount - 2];
                }
            }
        }
        return shortApiName;
    }

    public String getTag() {
        return tag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setMtopMethod(String mtopMethod) {
        this.mtopMethod = mtopMethod;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseHeader(String responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    @Override
    public String toString() {
        // Builds a debug string of every field. Strings appear in single quotes, and null fields
        // print as null.
        return "MtopInfo{" +
                "id=" + id +
                ", apiName='" + apiName + '\'' +
                ", requestHeader='" + requestHeader + '\'' +
                ", param='" + param + '\'' +
                ", response='" + response + '\'' +
                ", requestTime=" + requestTime +
                ", mtopMethod='" + mtopMethod + '\'' +
                ", tag='" + tag + '\'' +
                ", responseCode=" + responseCode +
                ", responseHeader='" + responseHeader + '\'' +
                ", requestUrl='" + requestUrl + '\'' +
                ", responseTime=" + responseTime +
                '}';
    }

}
