package com.garsavan.common.network.delegate

import com.alibaba.pictures.dolores.monitor.IMtopMonitor
import com.alibaba.pictures.dolores.monitor.TimeMonitor
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.basic.utils.blankj.LogUtils
import com.garsavan.common.debug.DebugNetRecordService
import java.util.ServiceLoader

/**
 * 网络请求监听代理类
 * 用于监听网络请求性能数据，记录请求耗时等信息
 */
class HKTMonitorDelegate : IMtopMonitor {
    /**
     * 记录网络请求性能数据
     * 计算并输出请求各阶段的耗时，并上报调试信息
     * 
     * @param apiName 接口名称
     * @param monitor 时间监控数据，包含请求各阶段的时间戳
     */
    override fun a(apiName: String?, monitor: TimeMonitor?) {
        // A null monitor leaves nothing to time, so neither the log line nor the debug record is
        // produced.
        if (monitor == null) return

        // 计算各阶段耗时
        val prepareTime = monitor.b - monitor.a
        // Each span is the later field minus the earlier one; for example b=130 and c=480 give
        // requestTime 350.
        val requestTime = monitor.c - monitor.b
        val responseTime = monitor.d - monitor.c
        val parseTime = monitor.e - monitor.d

        // 输出耗时信息到日志
        LogUtils.a(
            "HKTMonitorDelegate", "mtopRequestTime "
                    + "api:$apiName, "
                    + "prepareTime:$prepareTime, "
                    + "requestTime:$requestTime, "
                    + "responseTime:$responseTime, "
                    + "parseTime:$parseTime"
        )

        // 上报调试网络请求记录服务
        ServiceLoader.load(DebugNetRecordService::class.java).firstServiceOrNull()?.recordNetRequests()
    }
}
