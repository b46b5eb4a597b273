// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a handler for intercepted URLs.
package android.taobao.windvane.urlintercept;

public interface WVURLIntercepterHandler {
}
