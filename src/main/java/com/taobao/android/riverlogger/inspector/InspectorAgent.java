/*
 * Contract for an agent: a map from method names to command handlers, plus connection-change
 * notifications.
 */
package com.taobao.android.riverlogger.inspector;

import java.util.Map;

public interface InspectorAgent {
    Map getCommands();
    void connectionChanged(boolean connected);
}
