/*
 * Base class for start-up tasks that add their own thread settings to androidx.startup's
 * Initializer contract.
 */
package com.garsavan.basic.startup

import android.content.Context
import androidx.startup.Initializer

/**
 * A start-up task. It is also an androidx.startup [Initializer], so a task's [dependencies] name the
 * tasks that must run before it. [T] names what the task produces; [create] returns it.
 */
abstract class AndroidStartup<T> : Initializer<Any> {

    /** True when [create] must run on the main thread. */
    open fun callCreateOnMainThread(): Boolean = false

    /** True when the main thread waits for this task to finish. */
    open fun waitOnMainThread(): Boolean = false

    /**
     * Returns no dependencies by default; a task that must follow others overrides this with their
     * classes.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
