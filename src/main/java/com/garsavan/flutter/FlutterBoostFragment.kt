/*
 * Carries a Flutter page's route, parameters and id in the fragment arguments and reads them back
 * through getters. The nested builder writes those arguments, including FlutterBoost's engine id,
 * and creates the chosen subclass reflectively. The getters and createArgs must therefore share
 * the companion's keys. After the view is created, onFlutterReady runs as a subclass hook.
 * finishContainer passes a page's result to onResultReceived, turning null into an empty map.
 */
package com.garsavan.flutter

import android.os.Bundle
import android.view.View
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.android.FlutterFragment
import java.io.Serializable

/**
 * The app's Flutter page container on FlutterBoost's cached engine: the page [url], its
 * [urlParams] and [uniqueId] come from the arguments the builder writes. When the Flutter page
 * closes with a result, [finishContainer] hands it to [onResultReceived].
 */
open class FlutterBoostFragment : FlutterFragment() {

    /**
     * Read from the arguments on every access; null when no arguments were set or the key is
     * absent.
     */
    val url: String?
        get() = arguments?.getString(ARG_URL)

    @Suppress("UNCHECKED_CAST")
    val urlParams: Map<String, Any?>
        get() = (arguments?.getSerializable(ARG_URL_PARAM) as? Map<String, Any?>) ?: HashMap()

    val uniqueId: String?
        get() = arguments?.getString(ARG_UNIQUE_ID)

    open fun onResultReceived(map: Map<String, Any?>) {}

    open fun onFlutterReady() {}

    /** The Flutter page closed, handing back [result]. */
    fun finishContainer(result: Map<String, Any?>?) {
        onResultReceived(result ?: HashMap())
    }

    /**
     * super runs first, so onFlutterReady fires only after FlutterFragment has created its view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onFlutterReady()
    }

    open class CachedEngineFragmentBuilder(private val fragmentClass: Class<out FlutterBoostFragment>) {
        private var url: String? = null
        private var uniqueId: String? = null
        private var urlParams: Map<String, Any?>? = null

        fun url(url: String?) = apply { this.url = url }

        fun uniqueId(uniqueId: String?) = apply { this.uniqueId = uniqueId }

        fun urlParams(params: Map<String, Any?>?) = apply { this.urlParams = params }

        open fun createArgs(): Bundle = Bundle().apply {
            putString(ARG_CACHED_ENGINE_ID, FlutterBoost.ENGINE_ID)
            putString(ARG_URL, url)
            // The params are copied into a HashMap so the Bundle holds a Serializable value; null
            // params become an empty map.
            putSerializable(ARG_URL_PARAM, HashMap(urlParams ?: emptyMap()) as Serializable)
            // Without a given id, one is made from the clock and the url. For example, nanoTime
            // 123 with url home gives 123_home, and a null url gives 123_null.
            putString(ARG_UNIQUE_ID, uniqueId ?: "${System.nanoTime()}_$url")
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : FlutterBoostFragment> build(): T =
            (fragmentClass.getDeclaredConstructor().newInstance() as T).apply { arguments = createArgs() }
    }

    companion object {
        /**
         * These keys are written by createArgs and read by the getters above, so both sides change
         * together.
         */
        const val ARG_URL = "url"
        const val ARG_URL_PARAM = "url_param"
        const val ARG_UNIQUE_ID = "unique_id"
        private const val ARG_CACHED_ENGINE_ID = "cached_engine_id"
    }
}
