// Stand-in for Phenix's network-SDK failure type com.taobao.phenix.compat.mtop.MtopIndifferentException
// (any other network failure, with the SDK's extra code).
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends RuntimeException {
    public final int extraCode;

    public MtopIndifferentException(int extraCode) {
        this.extraCode = extraCode;
    }
}
