// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopConnectTimeoutException.
package com.taobao.phenix.compat.mtop;

public class MtopConnectTimeoutException extends RuntimeException {
}
