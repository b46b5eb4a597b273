/*
 * Supplies the CSRF token for outgoing requests and caches it on IMSAccount.csrInfo.
 * getXsrfTokenWithoutExpired returns the cached token while it is fresh. Otherwise it calls
 * requestAndHandleCsrToken on the main dispatcher, which fetches a new token and writes the token
 * and its expiry back into csrInfo.
 */
package com.garsavan.common.network

import com.alibaba.pictures.dolores.Dolores
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.network.config.csrfExemptPaths
import com.garsavan.common.network.request.CsrTokenRequest
import com.garsavan.common.network.request.bean.CsrTokenInfo
import com.garsavan.network.awaitOrNull
import com.garsavan.network.configure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit.MINUTES

/**
 * csf 会话 token 有效期内直接复用，即将过期时重新请求
 * - return：缓存的 token 或重新请求到的 token，等待超时返回 null
 */
internal suspend fun getXsrfTokenWithoutExpired(path: String?): String? {
    val csrInfo = IMSAccount.csrInfo
    // A path that contains any entry of csrfExemptPaths never triggers a refresh, so the token
    // request does not wait on itself. A null path never matches.
    val isSkip = csrfExemptPaths.any { path?.contains(it) == true }

    val exForceToRequestToken = csrInfo.csrToken.isNullOrEmpty()
            || csrInfo.expireTime < 0
            || csrInfo.expireTime == 0L
    // The token counts as expired two minutes early, so an expireTime of 0 (never fetched) is
    // always expired.
    val isExpired = IMSAccount.csrInfo.expireTime - MINUTES.toMillis(2) < System.currentTimeMillis()
    if (isExpired && !isSkip) {
        return withContext(Dispatchers.Main) {
            withTimeoutOrNull(3000) { //等待超时返回 null，不阻塞流程，csf 失败
                requestAndHandleCsrToken()?.xsrfToken
            }
        } // 主动等待结果
    }
    // An exempt path gets the cached token here even when it is stale or empty.
    return csrInfo.csrToken
}

internal suspend fun requestAndHandleCsrToken(): CsrTokenInfo? {
    val request = Dolores.newSignInstance(CsrTokenRequest())
    request.configure(null)
    return (request.awaitOrNull() as? CsrTokenInfo)?.apply {
        IMSAccount.csrInfo.also { csrInfo ->
            val csrMin = xsrfToken.orEmpty()
            val expiredMil = expireTime ?: 0L
            // The response gives expireTime in minutes, so 30 becomes now plus 1,800,000 ms. A
            // null value becomes now, which makes the next call refresh again.
            csrInfo.expireTime = System.currentTimeMillis() + MINUTES.toMillis(expiredMil)
            csrInfo.csrToken = csrMin
        }
    }
}
