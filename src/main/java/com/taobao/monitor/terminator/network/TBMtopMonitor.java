/*
 * Registers a new MtopCommitMonitor with the Mtop SDK's monitor list on each register call.
 */
package com.taobao.monitor.terminator.network;

import mtopsdk.mtop.stat.MtopMonitor;

/**
 * desc: 服务接口请求情况统计
 */
public class TBMtopMonitor {

    public static void register() {
        MtopMonitor.addMtopMonitor(new MtopCommitMonitor());
    }

}
