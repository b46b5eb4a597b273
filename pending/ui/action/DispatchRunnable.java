/*
 * Runs one of nine fixed static actions chosen by the int passed to the constructor, so a single
 * Runnable class can be posted for several unrelated pending tasks. The action is final, so an
 * instance does the same thing each time it runs.
 */
package ui.action;

import com.alibaba.pictures.picpermission.manage.PicPermissionManager;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.galvemex.android.h5container.utils.SysWebViewLongClickHandler;
import com.galvemex.android.h5container.utils.WebViewLongClickHandler;

import io.flutter.embedding.android.FlutterImageView;

public final class DispatchRunnable implements Runnable {
    public final int action;

    public DispatchRunnable(int action) {
        this.action = action;
    }

    public final void run() {
        // Values 1 and 2 read the same static field, and so do 3 and 4, so each pair has the same
        // effect. Any value outside 0 to 8, including a negative one, falls through to the default
        // branch.
        switch (this.action) {
            case 0:
                PicPermissionManager.Companion.getInstance().runPendingTask();
                return;
            case 1: {
                // reading the static field forces class initialization
                int unused = FlutterBoostFragment.h;
                return;
            }
            case 2: {
                int unused = FlutterBoostFragment.h;
                return;
            }
            case 3: {
                // Same as case 1, but for the com.garsavan.flutter class of the same name.
                int unused = com.garsavan.flutter.FlutterBoostFragment.h;
                return;
            }
            case 4: {
                int unused = com.garsavan.flutter.FlutterBoostFragment.h;
                return;
            }
            case 5:
                SysWebViewLongClickHandler.runPendingTask();
                return;
            case 6:
                SysWebViewLongClickHandler.runDeferredTask();
                return;
            case 7:
                WebViewLongClickHandler.runPendingTask();
                return;
            case 8:
                WebViewLongClickHandler.runDeferredTask();
                return;
            default:
                FlutterImageView.d();
                return;
        }
    }
}
