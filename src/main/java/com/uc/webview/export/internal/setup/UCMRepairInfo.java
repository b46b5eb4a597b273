package com.uc.webview.export.internal.setup;

import com.uc.webview.export.annotations.Api;

/**
 * SDK 修复相关信息
 */
@Api
public class UCMRepairInfo {
}
