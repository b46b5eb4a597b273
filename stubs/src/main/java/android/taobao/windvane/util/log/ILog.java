// Stand-in for the WindVane H5 container SDK (no registry serves it):
// a log sink.
package android.taobao.windvane.util.log;

public interface ILog {
    void d(String tag, String msg);

    void e(String tag, String msg);
}
