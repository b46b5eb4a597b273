// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopCertificateException.
package com.taobao.phenix.compat.mtop;

public class MtopCertificateException extends RuntimeException {
}
