/*
 * Takes the timing stamps of a finished request and turns them into four stage durations. It
 * writes those durations to the log, then asks the first DebugNetRecordService that ServiceLoader
 * finds, if there is one, to record requests. Nothing is kept between calls, so each call works
 * only on the TimeMonitor it is given.
 */
package com.garsavan.common.network.delegate

import com.alibaba.pictures.dolores.monitor.IMtopMonitor
import com.alibaba.pictures.dolores.monitor.TimeMonitor
import com.garsavan.basic.extensions.firstServiceOrNull
import com.blankj.utilcode.util.LogUtils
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
    override fun onRequestFinish(apiName: String?, monitor: TimeMonitor?) {
        // A null monitor means there is no timing data, so nothing is logged and no recording
        // service is asked.
        if (monitor == null) return

        // 计算各阶段耗时
        val prepareTime = monitor.requestStartTime - monitor.startTime
        // Each span is the later stamp minus the earlier one; for example 130 and 480 give
        // requestTime 350.
        val requestTime = monitor.requestEndTime - monitor.requestStartTime
        // responseTime is the gap from the end of the network request to the start of parsing, and
        // parseTime is how long parsing took.
        val responseTime = monitor.parseStartTime - monitor.requestEndTime
        val parseTime = monitor.parseEndTime - monitor.parseStartTime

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
