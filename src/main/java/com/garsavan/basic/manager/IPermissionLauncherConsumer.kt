/*
 * Callback that receives one combined flag computed from a permission result.
 */
package com.garsavan.basic.manager

/**
 * 定义回调接口
 */
interface IPermissionLauncherConsumer {
    fun onPermissionResult(isGranted: Boolean)
}
