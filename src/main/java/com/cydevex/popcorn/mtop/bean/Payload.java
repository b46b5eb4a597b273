/*
 * Holds one numbered chunk of bytes, and chunks sort ascending by index so they can be put back in
 * order.
 */
package com.cydevex.popcorn.mtop.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 分包数据
 */
public class Payload implements Serializable, Comparable<Payload> {
    public final int index;
    public final byte[] payload;
    public final int dataLenth;

    public Payload(int index, byte[] data, int dataLenth) {
        this.index = index;
        // Arrays.copyOf keeps the first dataLenth bytes and pads with zeros if dataLenth exceeds
        // data's length.
        payload = Arrays.copyOf(data, dataLenth);
        this.dataLenth = dataLenth;
    }

    @Override
    public int compareTo(Payload another) {
        return index - another.index;
    }
}
