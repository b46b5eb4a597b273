// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopReadTimeoutException.
package com.taobao.phenix.compat.mtop;

public class MtopReadTimeoutException extends RuntimeException {
}
