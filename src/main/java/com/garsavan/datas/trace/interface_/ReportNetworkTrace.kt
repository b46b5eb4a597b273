package com.garsavan.datas.trace.interface_

import com.garsavan.datas.reporter.HKTFirebaseReporter
import com.garsavan.datas.reporter.annotations.EventReporter

/**
 * 发送网络使用情况
 */
@EventReporter(clazz = HKTFirebaseReporter::class)
interface ReportNetworkTrace {

}
