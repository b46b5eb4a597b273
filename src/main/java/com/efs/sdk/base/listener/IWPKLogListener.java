/*
 * Single-method callback that receives log entries as ILogProtocol objects.
 */
package com.efs.sdk.base.listener;

import com.efs.sdk.base.protocol.ILogProtocol;

public interface IWPKLogListener {

    /**
     * 外部已记录的log实体
     */
    public void onLog(ILogProtocol log);
}
