// Stand-in for the mtop SDK's statistics hook (mtopsdk.mtop.stat.IMtopMonitor).
package mtopsdk.mtop.stat;

import java.util.HashMap;

public interface IMtopMonitor {
    /** type is TYPE_REQUEST, TYPE_RESPONSE, TYPE_ERROR_REQUEST or TYPE_ERROR_RESPONSE. */
    void onCommit(String type, HashMap record);
}
