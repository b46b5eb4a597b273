/*
 * Coordinates logins across request threads through one shared lock and a count of heard login
 * outcomes.
 */
package com.alibaba.pictures.dolores.login

import android.os.Handler
import android.os.Looper
import com.alibaba.pictures.dolores.DoloresBusiness
import org.json.JSONObject
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Serialises the kernels' login attempts on one lock.
 */
class DoloresLoginHandler private constructor() {
    companion object {
        /**
         * Callers must hold this across tryLogin, because its await needs the lock held. JvmField
         * exposes it to Java as a static field.
         */
        @JvmField
        val lock: Lock = ReentrantLock()

        private val instance = DoloresLoginHandler()

        @JvmStatic
        fun getInstance(): DoloresLoginHandler = instance
    }

    /** Logins (or their cancelling) heard so far; the waiting kernels wake when it changes. */
    private var heardLogins = 0

    private val loginHeard = lock.newCondition()

    /**
     * Hands a response body to the app's login delegate, with [lock] held. When it says the
     * session is invalid and the user is not logged in, the delegate's login is opened on the main
     * thread and this waits, releasing the lock meanwhile, until a listener hears the login or its
     * cancelling (on the main thread itself it cannot wait). Returns whether the session was
     * invalid; the kernel retries if the user is then logged in.
     */
    fun tryLogin(body: JSONObject?): Boolean {
        val delegate = DoloresBusiness.loginDelegate ?: return false
        if (!delegate.tryLogin(body)) return false
        if (delegate.isLogin()) return true
        // Taken before the login is posted, so an outcome heard before the loop starts still
        // differs from it. For example, if heard is 3, a quick cancel makes the count 4 and the
        // loop is skipped.
        val heard = heardLogins
        val listener = object : IDoloresLoginListener {
            override fun onLoginCancel() = hear()
            override fun onLoginSuccess() = hear()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delegate.doLogin(listener)
            return true
        }
        Handler(Looper.getMainLooper()).post {
            // As in the kernel, an exception from the delegate counts as a failed login.
            try {
                delegate.doLogin(listener)
            } catch (e: Exception) {
                hear()
            }
        }
        // A loop rather than a single await, so a spurious wakeup does not end the wait; any
        // listener's outcome ends it, even one from another request.
        while (heardLogins == heard) {
            loginHeard.await()
        }
        return true
    }

    /**
     * signalAll needs the lock, which the waiting thread gives up while inside await.
     */
    private fun hear() {
        lock.lock()
        try {
            heardLogins++
            loginHeard.signalAll()
        } finally {
            lock.unlock()
        }
    }
}
