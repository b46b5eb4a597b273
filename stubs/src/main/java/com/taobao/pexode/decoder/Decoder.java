// Stand-in for Pexode's decoder type (com.taobao.pexode.decoder.Decoder).
package com.taobao.pexode.decoder;

public interface Decoder {
}
