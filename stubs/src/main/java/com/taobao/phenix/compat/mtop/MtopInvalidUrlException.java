// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopInvalidUrlException.
package com.taobao.phenix.compat.mtop;

public class MtopInvalidUrlException extends RuntimeException {
}
