// Stand-in for the WindVane H5 container SDK (no registry serves it):
// the log sink writing to android.util.Log.
package android.taobao.windvane.util.log;

import android.util.Log;

public class AndroidLog implements ILog {
    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
