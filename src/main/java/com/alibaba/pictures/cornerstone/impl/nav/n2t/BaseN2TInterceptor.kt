/*
 * Intercepts navigation to tbmovie and damai links. canHandle accepts only hierarchical URIs with
 * those schemes. handleInterceptor then works out a target name and merges the link's query
 * parameters into the Bundle. The name is the authority, or the path without its leading slash
 * when the authority is V1 or taobao.com. Once a name is found the method throws inside its own
 * try and logs the exception, so each of its return statements yields false.
 */
package com.alibaba.pictures.cornerstone.impl.nav.n2t

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.pictures.cornerstone.protocol.INavigator.INavigatorInterceptor
import com.alibaba.pictures.cornerstone.proxy.LogProxy
import com.alibaba.pictures.cornerstone.util.extension.getQueryParameterNames as queryParameterNameSet

abstract class BaseN2TInterceptor : INavigatorInterceptor {

    companion object N2TInterceptorHelper {
        @JvmField
        val uriList = ArrayList<String>()

        /** The n2t rules; BaseH2TInterceptor will not send an h5 link to their entry actions. */
        @JvmField
        val globalConfigs = ArrayList<N2TRuleConfig.ItemConfig>()
    }


    final override fun canHandle(uri: Uri?, bundle: Bundle?): Boolean {
        if(uri == null || uri.isOpaque){
            return false
        }
        if(uri.scheme == "tbmovie" || uri.scheme == "damai"){
            return true
        }
        return false
    }

    final override fun handleInterceptor(context: Context?, uri: Uri?, bundle: Bundle?, requestCode: Int?): Boolean {
        if(uri == null) return false
        //带keepOrigin=1的链接不做拦截
        if((uri.scheme == "damai" || uri.scheme == "tbmovie") && (uri.getQueryParameter("keepOrigin") == "1" || uri.getQueryParameter("keeporigin") == "1")){
            return false
        }

        try{
            LogProxy.d("Nav", "handleInterceptor-start:true::${uri}")
            var hostName: String? = uri.authority
            if (uri.scheme == "damai" || uri.scheme == "tbmovie") {
                //url形如 damai://V1/url 或者 tbmovie://taobao.com/url，此时取path作为host
                if (hostName == "V1" || hostName == "taobao.com") {
                    if (uri.path?.startsWith("/") == true) {
                        hostName = uri.path?.substring(1)
                    }
                }
            } else {
                hostName = null
            }

            if (!hostName.isNullOrEmpty()) {
                //参数处理
                val inActionBundle = bundle ?: Bundle()
                val uriQueryParamNames = uri.queryParameterNameSet()
                if(uriQueryParamNames.isNotEmpty()){
                    uriQueryParamNames.forEach { paramName->
                        val value = uri.getQueryParameter(paramName)
                        // Values already in the Bundle win, empty query values are skipped, and a
                        // caller's Bundle is changed in place.
                        if(!value.isNullOrEmpty() && inActionBundle.get(paramName) == null){
                            inActionBundle.putString(paramName, value)
                        }
                    }
                }

                //路由配置无法获取，异常由下方catch记录
                throw NullPointerException()
            }
        }catch (e: Exception){
            LogProxy.e("Nav", e.toString())
        }
        return false
    }


}
