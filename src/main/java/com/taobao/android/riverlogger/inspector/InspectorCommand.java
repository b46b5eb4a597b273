/*
 * Wraps one command handler as the element stored in the inspector's per-method queues.
 */
package com.taobao.android.riverlogger.inspector;

class InspectorCommand {
    public InspectorCommandHandler handler;
}
