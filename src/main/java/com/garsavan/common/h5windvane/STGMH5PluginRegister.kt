/*
 * Registers four WindVane JS bridge plugins under their own names and exposes one method of each
 * through the alias object TMBridge. Pages calling TMBridge.goLogin, onDeleteAccount, showToast or
 * setTitle reach the same-named method on GoLogin, DeleteAccount, Toast and Title. registerPlugins
 * has to run before a page uses any of these names.
 */
package com.garsavan.common.h5windvane

import android.taobao.windvane.jsbridge.WVPluginManager

import com.garsavan.common.h5windvane.plugin.DeleteAccountPlugin
import com.garsavan.common.h5windvane.plugin.GoLoginPlugin
import com.garsavan.common.h5windvane.plugin.TitlePlugin
import com.garsavan.common.h5windvane.plugin.ToastPlugin

object STGMH5PluginRegister {

    fun registerPlugins(){
        WVPluginManager.registerPlugin(
            "GoLogin",
            GoLoginPlugin::class.java
        )
        WVPluginManager.registerPlugin(
            "DeleteAccount",
            DeleteAccountPlugin::class.java
        )
        WVPluginManager.registerPlugin("Toast", ToastPlugin::class.java)
        WVPluginManager.registerPlugin(
            "Title",
            TitlePlugin::class.java
        )

        // Each alias targets a plugin name registered above. The arguments are, in order: alias
        // object, alias method, plugin name, plugin method.
        WVPluginManager.registerAlias(
            "TMBridge",
            "goLogin",
            "GoLogin",
            "goLogin"
        )
        WVPluginManager.registerAlias(
            "TMBridge",
            "onDeleteAccount",
            "DeleteAccount",
            "onDeleteAccount"
        )

        WVPluginManager.registerAlias(
            "TMBridge",
            "showToast",
            "Toast",
            "showToast"
        )

        WVPluginManager.registerAlias(
            "TMBridge",
            "setTitle",
            "Title",
            "setTitle"
        )

    }

}
