// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopInvalidHostException.
package com.taobao.phenix.compat.mtop;

public class MtopInvalidHostException extends RuntimeException {
}
