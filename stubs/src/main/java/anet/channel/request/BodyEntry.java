// Stand-in for Alibaba ANet (anet.channel.request.BodyEntry): a request body.
package anet.channel.request;

public interface BodyEntry {
    String getContentType();

    byte[] getBytes();
}
