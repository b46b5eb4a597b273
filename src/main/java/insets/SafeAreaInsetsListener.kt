/*
 * Sets the view's top and bottom padding from the system-bar and display-cutout insets. Each edge
 * is applied only when the layout's matching flag is on, and left and right padding stay as they
 * were.
 */
package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.garsavan.uikit.ui.widget.SafeAreaFrameLayout

internal class SafeAreaInsetsListener(
    val layout: SafeAreaFrameLayout
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // An edge whose flag is off gets 0, so any padding set earlier on that edge is overwritten
        // rather than kept.
        var topInset = 0
        var bottomInset = 0
        val safeAreaInsets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout()
        )

        if(layout.topSafe) {
            topInset = safeAreaInsets.top
        }
        if(layout.bottomSafe) {
            bottomInset = safeAreaInsets.bottom
        }
        
        view.setPadding(
            view.paddingLeft,
            topInset,
            view.paddingRight,
            bottomInset
        )
        return windowInsets
    }
}
