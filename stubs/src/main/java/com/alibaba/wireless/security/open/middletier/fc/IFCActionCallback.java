// Stand-in for Alibaba SecurityGuard's risk-control callback
// (com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback).
package com.alibaba.wireless.security.open.middletier.fc;

import java.util.HashMap;

public interface IFCActionCallback {
    void onPreAction(long sessionId, boolean hasUI);

    void onAction(long sessionId, FCAction.FCMainAction mainAction, long subAction, HashMap actionInfo);
}
