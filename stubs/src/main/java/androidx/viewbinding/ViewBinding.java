// Stand-in for AndroidX's view binding runtime (androidx.databinding:viewbinding), which Maven
// Central does not serve: the one interface that generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
