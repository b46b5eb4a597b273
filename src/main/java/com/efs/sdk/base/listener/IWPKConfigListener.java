/*
 * Single-method callback for configuration-change notifications.
 */
package com.efs.sdk.base.listener;

public interface IWPKConfigListener {
    /**
     * 远端配置变化
     */
    public void onConfigChanged();
}
