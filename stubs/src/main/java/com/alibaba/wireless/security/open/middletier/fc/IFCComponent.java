// Stand-in for Alibaba SecurityGuard's risk-control component
// (com.alibaba.wireless.security.open.middletier.fc.IFCComponent). It reads the server's
// risk-control signal from the response: HTTP 419/429 or a "bx-action" header ("retry", "sleep"
// with "bx-sleep" milliseconds or "Retry-After" seconds, anything else = deny).
package com.alibaba.wireless.security.open.middletier.fc;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.wireless.security.open.SecException;

public interface IFCComponent {
    enum ResponseHeaderType { KVO, KVL }

    void setUp(Context context, Map<String, Object> params) throws SecException;

    boolean needFCProcessOrNot(int responseCode, HashMap<String, List<String>> headers, ResponseHeaderType type) throws SecException;

    void processFCContent(int responseCode, HashMap<String, List<String>> headers, IFCActionCallback callback,
                          ResponseHeaderType type) throws SecException;
}
