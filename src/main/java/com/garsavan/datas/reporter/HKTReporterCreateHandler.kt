/*
 * Handles proxy calls on reporting interfaces by queuing annotation parsing and dispatch on the
 * shared reporter thread, so the caller returns at once.
 */
package com.garsavan.datas.reporter

import com.garsavan.datas.reporter.param.ParamParser
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

internal class HKTReporterCreateHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?): Any? {
        if (method == null) return null
        // Methods declared on Any are not reported.
        if (method.declaringClass == Any::class.java) return null

        HKTReporter.executor.value.execute {
            val proxyMethod = HKTReporter.lazyHelper.cast(method)
            val parameter = ParamParser.buildParameter(proxyMethod, args)
            HKTReporter.dispatch(parameter)
        }
        return null
    }
}
