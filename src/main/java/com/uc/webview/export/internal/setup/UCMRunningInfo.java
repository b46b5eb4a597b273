/*
 * Immutable record of one kernel instance's running state: the package config, the web kit
 * instance, a mode, a retry count and three flags, all fixed at construction.
 */
package com.uc.webview.export.internal.setup;

import android.content.Context;

import com.uc.webview.export.annotations.Api;
import com.uc.webview.export.internal.interfaces.UCMobileWebKit;

/**
 * 用于表示一个内核实例的运行信息组合，包含了当前内核实例本身。
 */
@Api
public class UCMRunningInfo {

  /**
   * context must be non-null because it is dereferenced; selfCheck is stored as debuggable and
   * diff as checked, while pending is always false.
   */
  public UCMRunningInfo(Context context, BasePackageInfo config, boolean selfCheck, UCMobileWebKit webKit, int mode, boolean diff, int retryCount) {
    context.getApplicationContext();
    this.debuggable = selfCheck;
    this.pending = false;
    this.config = config;
    this.webKit = webKit;
    this.mode = mode;
    this.checked = diff;
    this.retryCount = retryCount;
  }

  public final BasePackageInfo config;
  public final UCMobileWebKit webKit;
  public final int mode;
  public final boolean pending;
  public final boolean debuggable;
  public final boolean checked;
  public final int retryCount;
}
