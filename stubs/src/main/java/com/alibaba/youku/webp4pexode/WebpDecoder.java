// Stand-in for the WebP decoder plug-in of Pexode (com.alibaba.youku.webp4pexode.WebpDecoder).
package com.alibaba.youku.webp4pexode;

import com.taobao.pexode.decoder.Decoder;

public class WebpDecoder implements Decoder {
}
