/*
 * A function object run with the SDK start-up result; success and message are ignored, and only
 * type 0 does anything.
 */
package privacy

import com.garsavan.basic.nav.ImsNav
import com.garsavan.stg.merchant.main.SplashFragment
import com.garsavan.stg.merchant.main.SplashFragmentCallback

/**
 * Runs when the SDK start-up that the privacy consent began has finished: type 0 hands on to the
 * init-complete callback of the splash the consent dialogs show over (locales to Flutter, then
 * routing); without a splash it routes by the login state, as the splash does.
 */
internal class SdkInitCallback(private val type: Int) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        when (type) {
            // The first SplashFragment in the current fragment manager gets its own init callback;
            // with no manager or no splash, navigation goes by login state directly.
            0 -> ImsNav.fragmentManager?.fragments?.filterIsInstance<SplashFragment>()?.firstOrNull()
                ?.let { SplashFragmentCallback(it, 0)() } ?: SplashFragment.navigateByLoginState()
        }
    }
}
