/*
 * Process-wide settings for the request layer. Static hooks live in the companion object:
 * interceptors, login delegate, JSON converter, monitor, debug flag and a shared map. The
 * companion also holds the singleton `instance`, which must be assigned before `getInstance` is
 * used. Each instance holds the transformer factory, a context and a lazily built logger. Config
 * lookups go through an optional private global config, with a caller default.
 */
package com.alibaba.pictures.dolores

import android.content.Context
import com.alibaba.pictures.dolores.business.IRequestInterceptor
import com.alibaba.pictures.dolores.business.ISignRequestInterceptor
import com.alibaba.pictures.dolores.config.IGlobalConfig
import com.alibaba.pictures.dolores.convert.IJSONConverter
import com.alibaba.pictures.dolores.log.DoloresLogger
import com.alibaba.pictures.dolores.log.IDoloresLog
import com.alibaba.pictures.dolores.login.IDoloresLoginDelegate
import com.alibaba.pictures.dolores.monitor.IMtopMonitor
import com.alibaba.pictures.dolores.transfer.IDataTransformerFactory
import java.util.concurrent.ConcurrentHashMap

class DoloresBusiness {

    companion object {
        @JvmField
        var instance: DoloresBusiness? = null

        fun getInstance(): DoloresBusiness {
            // Does not create an instance: callers must assign `instance` themselves, or every
            // `getInstance` call fails.
            return instance ?: throw RuntimeException("DoloresManager need init with context first!")
        }

        var requestInterceptor: IRequestInterceptor? = null


        var signRequestInterceptor: ISignRequestInterceptor? = null


        var sharedMap: ConcurrentHashMap<String?, Any?>? = null

        var loginDelegate: IDoloresLoginDelegate? = null

        var debugEnabled = false

        var jsonConverter: IJSONConverter? = null

        var mtopMonitor: IMtopMonitor? = null

        private var globalConfig: IGlobalConfig? = null

        fun getConfig(key: IGlobalConfig.Key, default: String?): String? {
            // The default is used both when no global config is set and when it returns null for
            // the key.
            return globalConfig?.getConfig(key) ?: default
        }
    }

    var transformerFactory: IDataTransformerFactory? = null

    var context: Context? = null

    private var logger: DoloresLogger? = null

    @JvmName("getLogger")fun getLogger(): IDoloresLog? {
        // The logger is built on first call and cached. Its enabled flag copies `debugEnabled`
        // only at that moment, so later changes to `debugEnabled` do not reach an existing logger.
        return logger ?: DoloresLogger().apply {
            this.logEnabled = debugEnabled
            logger = this
        }
    }
}
