// Stand-in for Taobao Pexode (com.taobao.pexode.Pexode), Phenix's decoder registry; Android's
// BitmapFactory does the decoding here.
package com.taobao.pexode;

import android.content.Context;
import com.taobao.pexode.decoder.Decoder;
import java.util.ArrayList;
import java.util.List;

public class Pexode {
    /** Android P: decoded bitmaps are not backed by ashmem. */
    public static boolean noAshmem;
    private static final List<Decoder> decoders = new ArrayList<>();

    public static synchronized void installDecoder(Decoder decoder) {
        decoders.add(decoder);
    }

    public static void prepare(Context context) {
    }

    public static synchronized List<Decoder> installedDecoders() {
        return new ArrayList<>(decoders);
    }
}
