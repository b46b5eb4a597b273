/*
 * Empty interface; unlike the other two, it carries no @EventReporter annotation.
 */
package com.garsavan.datas.trace.interface_

interface ReportProxyTrace {

}
