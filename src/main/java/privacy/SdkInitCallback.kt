package privacy

import com.garsavan.stg.merchant.main.SplashFragment

/**
 * Runs when the SDK start-up that the privacy consent began has finished: type 0 routes by the
 * login state, as the splash does.
 */
internal class SdkInitCallback(private val type: Int) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, message: String) {
        when (type) {
            0 -> SplashFragment.navigateByLoginState()
        }
    }
}
