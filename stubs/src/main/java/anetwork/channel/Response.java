// Stand-in for Alibaba ANet (anetwork.channel.Response): the outcome of a synchronous request.
package anetwork.channel;

import java.util.List;
import java.util.Map;

public interface Response {
    int getStatusCode();

    byte[] getBytedata();

    Map<String, List<String>> getConnHeadFields();
}
