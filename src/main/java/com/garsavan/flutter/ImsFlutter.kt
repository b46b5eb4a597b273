/*
 * Builds BaseFlutterFragment instances from navigation arguments and holds the startup
 * configuration: application, page names and plugins.
 */
package com.garsavan.flutter

import android.app.Application
import android.os.Bundle
import com.garsavan.basic.utils.bundleToMap
import com.garsavan.plugin.BaseFlutterPlugin

internal object ImsFlutter {

    var initConfig: InitConfig? = null

    /**
     * Removes flutter_page_name and unique_id from args in place, so the caller's bundle loses
     * them and only the remaining entries become url params. With null args, the name and id are
     * null.
     */
    fun createFlutterFragment(args: Bundle?): BaseFlutterFragment {
        val name = args?.getString("flutter_page_name")
        args?.remove("flutter_page_name")
        val uniqueId = args?.getString("unique_id")
        args?.remove("unique_id")
        return BaseFlutterFragment.CacheBuilder(true).apply {
            url(name)
            uniqueId(uniqueId)
            urlParams(bundleToMap(args))
        }.build()
    }

    class InitConfig {
        var application: Application? = null
        var pageNames: Array<String>?= null
        var plugins: List<BaseFlutterPlugin>? = null
    }

    class InitConfigBuilder(application: Application) {

        private val config = InitConfig();

        init {
            // The application is set as soon as the builder is created, so every config built this
            // way has one.
            config.application = application
        }

        companion object
    }
}
