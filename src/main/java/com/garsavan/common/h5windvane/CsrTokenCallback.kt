/*
 * Takes the page's '__STORAGE__' localStorage value, sets its token to the current
 * IMSAccount.csrInfo expiry and value, and writes it back through
 * ImsH5ContainerFragment.updateCsrTokenInLocalStorage. The fragment passes it to
 * evaluateJavascript on page start, and TokenRefreshTimer passes it after each refresh.
 */
package com.garsavan.common.h5windvane

import android.webkit.ValueCallback

import com.alibaba.pictures.dolores.DoloresBusiness
import com.blankj.utilcode.util.LogUtils
import com.garsavan.common.account.IMSAccount
import com.garsavan.common.h5windvane.bean.H5CsrInfoBean
import com.garsavan.common.h5windvane.bean.XSRFToken

class CsrTokenCallback(private val fragment: ImsH5ContainerFragment) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        val strValue = value!!
        LogUtils.dTag(
            "H5ContainerFragment",
            "updateCrsTokenInLocalStorageIfNeed localStorage get value: ${strValue.trim()}"
        )
        // evaluateJavascript delivers results JSON-encoded, so the value is trimmed and its
        // escaped-quote sequences are removed before parsing.
        val trim = strValue.trim().replace("\\\"", "")
        // A parse exception, an absent converter or a null result all lead to the fallback branch.
        // That branch writes a bean holding only the token and drops the rest of the stored value.
        val csr: H5CsrInfoBean? = try {
            DoloresBusiness.jsonConverter?.fromJson<H5CsrInfoBean>(
                trim,
                H5CsrInfoBean::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (csr != null) {
            csr.token = XSRFToken(
                expireTime = IMSAccount.csrInfo.expireTime,
                value = IMSAccount.csrInfo.csrToken
            )
            // The nested data.token is replaced only when the stored value already had one;
            // otherwise data stays as stored.
            if (csr.data?.token != null) {
                csr.data?.token = XSRFToken(
                    expireTime = IMSAccount.csrInfo.expireTime,
                    value = IMSAccount.csrInfo.csrToken
                )
            }
            ImsH5ContainerFragment.updateCsrTokenInLocalStorage(fragment, csr)
        } else {
            //兜底，如果这个注入不进去（整个链路没有成功）
            val xsrfToken = XSRFToken(
                expireTime = IMSAccount.csrInfo.expireTime,
                value = IMSAccount.csrInfo.csrToken
            )
            ImsH5ContainerFragment.updateCsrTokenInLocalStorage(fragment, H5CsrInfoBean(token = xsrfToken))
        }

    }
}
