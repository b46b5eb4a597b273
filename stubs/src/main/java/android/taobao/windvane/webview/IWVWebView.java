// Stand-in for the WindVane H5 container SDK's web view interface (android.taobao.windvane.webview.IWVWebView):
// fireEvent dispatches a named DOM event with a JSON detail to the page.
package android.taobao.windvane.webview;

public interface IWVWebView {
    void fireEvent(String eventName, String data);
}
