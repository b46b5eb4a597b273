/*
 * Classifies failures thrown during image loading into network error categories, each check being
 * a plain type test against one of the Mtop compat exception classes. The no-network check also
 * requires the indifferent type, narrowed further by its extra code, so a no-network failure
 * answers true to both that check and the indifferent check.
 */
package com.alibaba.pictures.phenix

import com.taobao.phenix.compat.mtop.MtopCertificateException
import com.taobao.phenix.compat.mtop.MtopConnectTimeoutException
import com.taobao.phenix.compat.mtop.MtopIndifferentException
import com.taobao.phenix.compat.mtop.MtopInvalidHostException
import com.taobao.phenix.compat.mtop.MtopInvalidUrlException
import com.taobao.phenix.compat.mtop.MtopReadTimeoutException
import com.taobao.phenix.compat.stat.NetworkAnalyzer

class MoNetworkAnalyzer : NetworkAnalyzer {
    override fun isConnectTimeoutException(e: Throwable): Boolean = e is MtopConnectTimeoutException
    override fun isReadTimeoutException(e: Throwable): Boolean = e is MtopReadTimeoutException
    override fun isNoNetworkException(e: Throwable): Boolean = e is MtopIndifferentException && e.extraCode == -200
    override fun isCertificateException(e: Throwable): Boolean = e is MtopCertificateException
    override fun isIndifferentException(e: Throwable): Boolean = e is MtopIndifferentException
    override fun isInvalidUrlException(e: Throwable): Boolean = e is MtopInvalidUrlException
    override fun isInvalidHostException(e: Throwable): Boolean = e is MtopInvalidHostException
}
