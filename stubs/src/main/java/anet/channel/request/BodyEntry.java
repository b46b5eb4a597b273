// Stand-in for Alibaba ANet's request body (anet.channel.request.BodyEntry).
package anet.channel.request;

import java.io.IOException;
import java.io.OutputStream;

public interface BodyEntry {
    /** The body's media type, or null to leave the request's Content-Type header as given. */
    String getContentType();

    /** Writes the body and returns the number of bytes written. */
    int writeTo(OutputStream out) throws IOException;
}
