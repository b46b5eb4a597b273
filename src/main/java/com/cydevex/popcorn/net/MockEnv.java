/*
 * Builds mock platform URLs, choosing between an online and a daily host prefix each time a URL is
 * requested. A change to the stored environment flag therefore applies to the next request built.
 */
package com.cydevex.popcorn.net;

import android.text.TextUtils;

import com.cydevex.popcorn.util.SharedPreferencesHelper;

import unnamed.StringHelper;

public class MockEnv {

  /**
   * mock地址
   */
  public static final String MOCK_URL_DAILY_PREFIX = "https://mock-daily.example/";
  public static final String MOCK_URL_ONLINE_PREFIX = "https://mock-online.example/";

  /**
   * 获取所有的业务列表
   */
  public static final String GET_ALL_CASE_PATH = "mock/getAllCases";

  /**
   * 获取单个用例
   */
  public static final String GET_CASE_PATH = "mock/getMockCases";

  /**
   * 获取所有的具体mock数据
   */
  public static final String GET_ALL_MOCK = "mock/getAllMock";

  /**
   * 按用例获取mock数据
   */
  public static final String GET_MOCK_BY_CASE_PATH = "mock/getMockByCases";

  /**
   * 保存用例
   */
  public static final String SAVE_CASE_PATH = "mock/saveCases";

  /**
   * Private constructor, since the class offers only static members.
   */
  private MockEnv() {

  }

  /**
   *  获取mock环境
   * @param path 路径
   */
  public static String getMockUrl(String path) {
    String prefix = getMockUrlPrefix();
    // A null or empty path returns the bare prefix. Otherwise prefix and path go to
    // StringHelper.concat, and the paths here carry no leading slash because both prefixes end
    // with one.
    return TextUtils.isEmpty(path) ? prefix : StringHelper.concat(prefix, path);
  }

  /**
   * 获取mock地址
   */
  public static String getMockUrlPrefix() {
    // The flag is read on every call, not cached.
    if (SharedPreferencesHelper.isMockPlatformOnLineEnv()) {
      return MOCK_URL_ONLINE_PREFIX;
    } else {
      return MOCK_URL_DAILY_PREFIX;
    }
  }
}
