/*
 * Keeps a process-wide set of plugins. attachFragmentToPlugins gives one fragment to each plugin,
 * but only when an engine is passed and the set is non-empty.
 */
package com.garsavan.flutter

import androidx.fragment.app.Fragment
import com.garsavan.plugin.BaseFlutterPlugin
import io.flutter.embedding.engine.FlutterEngine
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

object GeneratedPluginRegistrant {
    var plugins: LinkedHashSet<BaseFlutterPlugin>? = null

    val initialized = AtomicBoolean(false)

    fun attachFragmentToPlugins(engine: FlutterEngine?, fragment: Fragment?) {
        if (engine == null) return
        if (plugins.isNullOrEmpty()) return
        plugins!!.forEach {
            try {
                // A null fragment throws here. The exception is caught for each plugin, so every
                // plugin is still visited and none of them gets a new fragment.
                it.fragment = fragment!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
