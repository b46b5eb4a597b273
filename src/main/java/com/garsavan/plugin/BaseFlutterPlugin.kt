/*
 * Base for Flutter plugins. When attached to an engine it opens a MethodChannel under the
 * subclass's getChannelName and routes its calls to onMethodCall, which subclasses override.
 * Between activity attach and detach it holds the current activity, clearing it on configuration
 * changes and setting it again on reattach. On engine detach it unhooks and drops the channel.
 */
package com.garsavan.plugin

import android.app.Activity
import android.util.Log

import androidx.fragment.app.Fragment

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

abstract class BaseFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Non-null only after an engine attach with shouldRegisterChannel true, until engine detach.
     */
    var channel: MethodChannel? = null
    /**
     * Null whenever no activity is bound, so subclasses must null-check it before use.
     */
    var activity: Activity? = null

    var fragment: Fragment? = null

    open fun getChannelName() :String? {
        return null
    }

    /**
     * Subclasses return false to attach without a channel, leaving channel null.
     */
    open fun shouldRegisterChannel(): Boolean {
        return true
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        Log.d("FlutterPlugin", "BaseFlutterPlugin.onAttachedToActivity/in activity:${binding.activity}")
        activity = binding.activity
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        Log.d("FlutterPlugin", "BaseFlutterPlugin.onAttachedToEngine/in bm:${binding.binaryMessenger} channel:${getChannelName()} frag:${fragment} plg:${this}")
        if (shouldRegisterChannel()) {
            channel = MethodChannel(binding.binaryMessenger, getChannelName()?: "")
            channel!!.setMethodCallHandler(this)
        }

    }

    override fun onDetachedFromActivity() {
        Log.d("FlutterPlugin", "BaseFlutterPlugin.onDetachedFromActivity/in activity:")
        activity = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        Log.d("FlutterPlugin", "BaseFlutterPlugin.onAttachedToEngine/in activity:${binding.binaryMessenger}")
        // The handler is cleared before the channel is dropped, so the messenger stops routing
        // calls to this plugin.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // A reattach is handled the same as a first attach: the new activity is stored.
        onAttachedToActivity(binding)
    }

    /**
     * Ignores every call here; subclasses override it and dispatch by call.method.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {


    }

}
