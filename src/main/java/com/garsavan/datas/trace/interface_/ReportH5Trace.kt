/*
 * Empty interface whose @EventReporter annotation names the reporter class for it.
 */
package com.garsavan.datas.trace.interface_

import com.garsavan.datas.reporter.HKTFirebaseReporter
import com.garsavan.datas.reporter.annotations.EventReporter

@EventReporter(clazz = HKTFirebaseReporter::class)
interface ReportH5Trace {

}
