// Stand-in for Alibaba ANet's in-memory request body (anet.channel.request.ByteArrayEntry).
package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

public class ByteArrayEntry implements BodyEntry {
    private final byte[] bytes;
    private final String contentType;

    public ByteArrayEntry(byte[] bytes) {
        this(bytes, null);
    }

    public ByteArrayEntry(byte[] bytes, String contentType) {
        this.bytes = bytes == null ? new byte[0] : bytes;
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public int writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        return bytes.length;
    }
}
