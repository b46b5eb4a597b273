package com.youku.arch.v3.view.preload

import android.content.Context
import android.content.ContextWrapper

/**
 * The context preloaded views are created in.
 */
class ViewContext(base: Context) : ContextWrapper(base)
