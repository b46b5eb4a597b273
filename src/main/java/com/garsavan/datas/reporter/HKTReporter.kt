/*
 * Acts as the entry point for annotation-driven event reporting. create hands a reporting
 * interface to a lazily built registry, and dispatch routes each parsed Parameter to the IReporter
 * named by its reporterClass. Each reporter is built once through its no-argument constructor and
 * kept in an LRU cache of up to 1024 classes.
 */
package com.garsavan.datas.reporter

import android.util.LruCache
import com.garsavan.datas.reporter.param.Parameter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass

object HKTReporter {

    /**
     * 上报执行器
     */
    val executor: Lazy<ExecutorService> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // One worker thread, so queued reports run one at a time in submission order.
        Executors.newSingleThreadExecutor()
    }

    /**
     * 上报仓库
     */
    private val lazyRegistry by lazy { ReporterRegistry() }

    /**
     * 上报辅助类
     */
    val lazyHelper by lazy { ClassAnnotationHelper() }

    /**
     * 上报仓库缓存池。
     */
    private val reporterCache by lazy { LruCache<KClass<*>, IReporter>(1024) }

    /**
     * The reporting interface's implementation: each call is parsed from its annotations and
     * dispatched to the interface's reporter on [executor].
     */
    fun <T> create(service: Class<T>): T = lazyRegistry.getOrCreate(service)

    /**
     * 上报
     */
    fun dispatch(parameter: Parameter) {
        (reporterCache[parameter.reporterClass]
            ?: synchronized(reporterCache) {
                (parameter.reporterClass.java.getDeclaredConstructor()
                    .newInstance() as IReporter).also { reporter ->
                        reporterCache.put(parameter.reporterClass, reporter)
                    }
            }).report(parameter)
    }
}
