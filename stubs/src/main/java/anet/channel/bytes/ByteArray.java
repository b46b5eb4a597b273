// Stand-in for Alibaba ANet's pooled byte buffer (anet.channel.bytes.ByteArray): a buffer and the
// number of bytes of it that hold data.
package anet.channel.bytes;

public final class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    /** Wraps the whole array; a null array gives an empty buffer. */
    public static ByteArray wrap(byte[] bytes) {
        return bytes == null ? new ByteArray(new byte[0], 0) : new ByteArray(bytes, bytes.length);
    }

    public static ByteArray wrap(byte[] bytes, int length) {
        return new ByteArray(bytes, length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
