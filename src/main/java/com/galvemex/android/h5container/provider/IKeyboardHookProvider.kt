/*
 * Declares how back-key capture is switched on or off and how its state is read.
 */
package com.galvemex.android.h5container.provider

/** Lets the page take the back key: while hooked, back presses go to the page as an event. */
interface IKeyboardHookProvider {
    fun setHookBackKey(enableHook: Boolean)
    fun enableHookBackBtn()
    fun isBackHooked(): Boolean
}
