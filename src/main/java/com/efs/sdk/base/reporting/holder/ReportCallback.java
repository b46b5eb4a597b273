package com.efs.sdk.base.reporting.holder;

/**
 * 上报监听
 */
@SuppressWarnings("JavaDoc")
public interface ReportCallback {
}
