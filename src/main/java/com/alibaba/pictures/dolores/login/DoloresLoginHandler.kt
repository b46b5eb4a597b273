package com.alibaba.pictures.dolores.login

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Serialises the kernels' login attempts on one lock.
 */
class DoloresLoginHandler private constructor() {
    companion object {
        @JvmField
        val lock: Lock = ReentrantLock()

        private val instance = DoloresLoginHandler()

        @JvmStatic
        fun getInstance(): DoloresLoginHandler = instance
    }
}
