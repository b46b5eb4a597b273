// Stand-in for Alibaba ANet's response interface (anetwork.channel.Response).
package anetwork.channel;

import java.util.List;
import java.util.Map;

import anet.channel.statist.RequestStatistic;

public interface Response {
    /** The HTTP status, or a negative code when no HTTP answer came. */
    int getStatusCode();

    String getDesc();

    byte[] getBytedata();

    /** Response headers, keys compared without regard to case. */
    Map<String, List<String>> getConnHeadFields();

    RequestStatistic getStatisticData();
}
