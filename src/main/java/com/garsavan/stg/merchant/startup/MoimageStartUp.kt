/*
 * Sets up the MoImage image library and the PowerImage network loader at startup, once
 * NetworkStartUp has run. initMoimage turns off useXcdn, initializes the manager with logging on
 * only when AppInfoProxy.isDebuggable() is true, installs a URL fixer and an empty monitor, and
 * then registers the loader. All steps share one try block, so a failure skips every later step
 * and is only logged.
 */
package com.garsavan.stg.merchant.startup

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.startup.Initializer
import com.alibaba.pictures.cornerstone.proxy.AppInfoProxy
import com.alibaba.pictures.moimage.IImageUrlFixer
import com.alibaba.pictures.moimage.IMoImageConfig
import com.alibaba.pictures.moimage.IMoImageViewMonitor
import com.alibaba.pictures.moimage.MoImageManager
import com.garsavan.basic.utils.OSSCDNHelper
import com.taobao.power_image.loader.PowerImageLoader
import unnamed.PowerImageNetworkLoader

class MoimageStartUp : BaseStartUp() {
    override fun create(context: Context): String {
        initMoimage(context)
        return "MoimageStartUp"
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(
            NetworkStartUp::class.java
        )
    }

    /**
     * 初始化图片加载库
     */
    fun initMoimage(context: Context) {
        try {
            MoImageManager.useXcdn = false
            // The cast throws ClassCastException if the application context is not an Application;
            // the catch logs it, and nothing after this call is configured.
            MoImageManager.init(
                context.applicationContext as Application,
                object : IMoImageConfig {
                    override fun isLogEnabled(): Boolean? {
                        return AppInfoProxy.isDebuggable()
                    }
                })
            MoImageManager.urlFixer =
                object : IImageUrlFixer {
                    // Http URLs go through OSSCDNHelper.fixUrl only when their host exactly equals
                    // an entry of ossDistibutedFixHost, and otherwise come back unchanged; any
                    // other URL always goes to fixUrl. A null url throws at url!!, outside the
                    // setup try block.
                    override fun fix(url: String?, width: Int, height: Int): String {
                        var theHost = ""
                        if (url!!.startsWith("http")) {
                            if (!TextUtils.isEmpty(url) && url.contains("//")) {
                                val startIndex = when {
                                    url.startsWith("//") -> 2
                                    url.indexOf("://") < 0 -> 0
                                    else -> url.indexOf("://") + 3
                                }
                                if (startIndex < url.length) {
                                    val endIndex = url.indexOf('/', startIndex)
                                    theHost = url.substring(
                                        startIndex,
                                        if (endIndex < 0) url.length else endIndex
                                    )
                                }
                            }
                            if (!TextUtils.isEmpty(theHost)) {
                                var isMatch = false
                                for (host in OSSCDNHelper.ossDistibutedFixHost) {
                                    if (TextUtils.equals(host, theHost)) {
                                        isMatch = true
                                        break
                                    }
                                }
                                return if (isMatch) {
                                    OSSCDNHelper.fixUrl(width, url, height)
                                } else {
                                    url
                                }
                            } else {
                                return url
                            }
                        } else {
                            return OSSCDNHelper.fixUrl(width, url, height)
                        }
                    }

                }
            // An empty object compiles only because IMoImageViewMonitor has no abstract members,
            // so the monitor keeps the interface's default behavior.
            MoImageManager.monitor = object : IMoImageViewMonitor {
            }
            PowerImageLoader.getInstance().registerImageLoader(PowerImageNetworkLoader(context), "network")
        } catch (e: Exception) {
            Log.e("MoimageStartUp", "图片加载库初始化失败", e)
            logMessage("MoimageStartUp error: ${e.message}")
        }
    }

    override fun callCreateOnMainThread(): Boolean {
        return true
    }

    override fun waitOnMainThread(): Boolean {
        return true
    }
}
