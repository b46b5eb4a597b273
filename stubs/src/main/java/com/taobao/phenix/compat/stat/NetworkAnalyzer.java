// Stand-in for Phenix's network failure classifier (com.taobao.phenix.compat.stat.NetworkAnalyzer).
package com.taobao.phenix.compat.stat;

public interface NetworkAnalyzer {
    boolean isConnectTimeoutException(Throwable e);

    boolean isReadTimeoutException(Throwable e);

    boolean isNoNetworkException(Throwable e);

    boolean isCertificateException(Throwable e);

    boolean isIndifferentException(Throwable e);

    boolean isInvalidUrlException(Throwable e);

    boolean isInvalidHostException(Throwable e);
}
