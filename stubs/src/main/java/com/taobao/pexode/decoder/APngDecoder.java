// Stand-in for Pexode's com.taobao.pexode.decoder.APngDecoder.
package com.taobao.pexode.decoder;

public class APngDecoder implements Decoder {
}
