/*
 * One-time event sent when a new password fails the format check.
 */
package com.garsavan.account.viewmodel

import com.garsavan.uikit.architecture.mvi.MviSingleEvent

sealed class PwdResetEvent : MviSingleEvent {

    // 新密码格式不符合要求
    data object Invalid : PwdResetEvent()
}
