// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a listener for container events.
package android.taobao.windvane.service;

public interface WVEventListener {
    Object onEvent(int id, Object context, Object... args);
}
