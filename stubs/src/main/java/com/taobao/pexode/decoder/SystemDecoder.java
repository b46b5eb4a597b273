// Stand-in for Pexode's com.taobao.pexode.decoder.SystemDecoder.
package com.taobao.pexode.decoder;

public class SystemDecoder implements Decoder {
}
