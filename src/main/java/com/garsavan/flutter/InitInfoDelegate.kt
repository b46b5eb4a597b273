package com.garsavan.flutter

import com.alibaba.pictures.cornerstone.proxy.NavigatorProxy
import com.idlefish.flutterboost.FlutterBoostDelegate
import com.idlefish.flutterboost.FlutterBoostRouteOptions
import com.garsavan.basic.nav.FragmentInterface
import com.garsavan.basic.nav.ImsNav
import com.garsavan.basic.nav.createBuilder
import com.garsavan.basic.utils.mapToBundle

internal class InitInfoDelegate : FlutterBoostDelegate {
    override fun pushFlutterRoute(options: FlutterBoostRouteOptions) {
        val bundle = mapToBundle(options.arguments(), true)
        // ImsFlutter.createFlutterFragment reads this key and then removes it.
        bundle.putString("unique_id", options.uniqueId())
        NavigatorProxy.instance
            .newHandler(null)
            .withSubAction(
                options.pageName().createBuilder("flutter")
                    .build()
                    .toString()
            )
            .withFlags(options.requestCode())
            .withBundle(bundle)
            .navigate(null)
    }

    override fun pushNativeRoute(options: FlutterBoostRouteOptions) {
        ImsNav.fragmentManager?.let {
            val current = it.fragments
            if (current.isNotEmpty()) {
                val fragment = current.first()
                if (fragment is FragmentInterface) {
                    // Written into options.arguments() before that map is converted to the bundle
                    // below, so the native page receives native_request_code_android.
                    options.arguments()["native_request_code_android"] = options.requestCode()
                    fragment.onRouteChanged(options.requestCode().toString())
                }
            }
        }
        val uri = options.pageName()!!.let {
            if (it.startsWith("http") || it.startsWith("https") || it.startsWith("hkt://")) it else
                it.createBuilder("native").build().toString()
        }
        NavigatorProxy.instance
            .newHandler(null)
            .withSubAction(uri)
            .withFlags(options.requestCode())
            .withBundle(mapToBundle(options.arguments(), true))
            .navigate(null)
    }
}
