/*
 * Sets up the Dolores request framework once at start-up: it creates the shared DoloresBusiness
 * instance with the application context and a transformer factory, then installs the JSON
 * converter, request and sign interceptors, login and monitor delegates and a shared map as global
 * settings. Finally it points Mtop at the host built from NetConfig.
 */
package com.garsavan.stg.merchant.startup

import android.content.Context
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.dolores.DoloresBusiness
import com.alibaba.pictures.dolores.convert.FastJsonConverter
import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.transfer.IDataTransformerFactory
import com.alibaba.pictures.dolores.transfer.IRemoteDataTransformer
import com.alibaba.pictures.dolores.transfer.StandardDataTransformer
import com.alibaba.pictures.request.BaseRequest
import com.garsavan.common.network.config.NetConfig
import com.garsavan.common.network.delegate.HKTMonitorDelegate
import com.garsavan.common.network.delegate.LoginDelegate
import com.garsavan.common.network.interceptor.DoloresGlobalInterceptor
import com.garsavan.common.network.interceptor.DoloresGlobalSignInterceptor
import com.garsavan.common.network.transfer.HttpDataTransformer
import java.util.concurrent.ConcurrentHashMap
import mtopsdk.mtop.intf.Mtop

/**
 * 网络请求框架Dolores初始化：全局拦截器、签名、数据转换、登录与监控代理
 */
class DoloresStartUp : BaseStartUp() {
    override fun create(context: Context): Any {
        // The returned name string is the whole result; every effect lies in the static settings
        // made by init.
        init(context)
        return "DoloresStartUp"
    }

    fun init(context: Context) {
        // Any exception is logged and swallowed, so start-up goes on; settings assigned before the
        // failing line stay in place and later ones are skipped.
        try {
            DoloresBusiness.debugEnabled = AppInfoProxy.isDebuggable()
            DoloresBusiness.instance = DoloresBusiness().apply {
                // Kept as the application context, so the framework holds no Activity.
                this.context = context.applicationContext
                // Responses come in the {code, msg, msgKey, data} envelope; mtop answers have none.
                transformerFactory = object : IDataTransformerFactory {
                    override fun <BizResponse> createDataTransformer(request: DoloresRequest<*>): IRemoteDataTransformer<BizResponse> =
                        if (request is BaseRequest<*>) StandardDataTransformer() else HttpDataTransformer()
                }
            }
            DoloresBusiness.jsonConverter = FastJsonConverter.instance
            DoloresBusiness.requestInterceptor = DoloresGlobalInterceptor()
            DoloresBusiness.signRequestInterceptor = DoloresGlobalSignInterceptor()
            DoloresBusiness.loginDelegate = LoginDelegate()
            DoloresBusiness.mtopMonitor = HKTMonitorDelegate()
            // A ConcurrentHashMap, so it can be read and written from several threads at once.
            DoloresBusiness.sharedMap = ConcurrentHashMap()
            Mtop.instance(context).setMtopDomain(NetConfig.getDoloresNetConfig().buildBasicHost())
        } catch (e: Exception) {
            logMessage("DoloresStartUp error: ${e.message}")
        }
    }
}
