/*
 * Caches the active NetworkInfo in static fields, so repeated callers within one second share a
 * single ConnectivityManager query.
 */
package com.alibaba.pictures.videobase.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态更新控制
 */
public class NetworkUtil {

  public static long lastQueryTime = 0L;

  public static NetworkInfo activeNetworkInfo;

  public static NetworkInfo getNetworkInfo(Context ctx) {
    //小于1s不重复查询
    long newTime = System.currentTimeMillis();
    // Query again when more than 1000 ms have passed, when the clock went backwards (negative
    // gap), or when nothing is cached. Example: last query at 5000 and now 5800 returns the cached
    // value, while 6200 queries again.
    if ((newTime - lastQueryTime) > 1 * 1000 || (newTime - lastQueryTime) < 0
        || activeNetworkInfo == null) {
      ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
      activeNetworkInfo = connectivity.getActiveNetworkInfo();
      lastQueryTime = newTime;
    }
    return activeNetworkInfo;
  }
}
