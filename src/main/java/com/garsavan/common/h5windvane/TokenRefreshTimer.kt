/*
 * Counts down to a token refresh for an ImsH5ContainerFragment, then fetches a new csr token and
 * has CsrTokenCallback write it into the page's '__STORAGE__' item.
 */
package com.garsavan.common.h5windvane

import android.os.CountDownTimer

import androidx.lifecycle.lifecycleScope

import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.requestAndHandleCsrToken

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

class TokenRefreshTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: ImsH5ContainerFragment
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        // Rechecks the account expiry on every tick and refreshes early once it is within two
        // minutes, covering an expiry that moved earlier after the timer started.
        if (IMSAccount.csrInfo.expireTime - TimeUnit.MINUTES.toMillis(2) - System.currentTimeMillis() <= 0) {
            onFinish()
        }
    }

    override fun onFinish() {
        // Runs in the fragment's lifecycleScope, so it is cancelled with the fragment. The page is
        // updated only after requestAndHandleCsrToken returns.
        fragment.lifecycleScope.launch {
            requestAndHandleCsrToken()
            //[token] 针对链接更换token
            fragment.webView?.evaluateJavascript(
                "localStorage.getItem('__STORAGE__');",
                com.garsavan.common.h5windvane.CsrTokenCallback(fragment)
            )
        }
    }
}
