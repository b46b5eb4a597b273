/*
 * Keeps main-screen state for a sale limit lookup. requestSaleLimit runs a signed request in the
 * caller's lifecycle scope, stores the result in saleLimit and then emits Success or Fail on
 * viewStates. A failed response also sends a warning toast event through the base class, but only
 * when the build type service reports a non-debug build. The field is written before Success is
 * emitted, so collectors can read it on Success.
 */
package com.garsavan.stg.merchant.main

import androidx.lifecycle.LifecycleCoroutineScope
import com.alibaba.pictures.dolores.Dolores
import com.garsavan.basic.extensions.firstServiceOrNull
import com.garsavan.common.build.BuildTypeService
import com.garsavan.network.DoloresResponseFailException
import com.garsavan.network.await
import com.garsavan.network.configure
import com.garsavan.stg.merchant.build.BuildType
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitBean
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitRepository
import com.garsavan.stg.merchant.main.tips.salelimit.SaleLimitRequest
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import com.garsavan.uikit.architecture.mvi.SingleEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.ServiceLoader

class MainViewModel : AbstractMviViewModel() {

    /**
     * Null until a request succeeds, and a successful response with no body also leaves it null;
     * on failure the previous value is kept.
     */
    var saleLimit: SaleLimitBean? = null

    private val saleLimitRepository by lazy { SaleLimitRepository() }

    /**
     * No replay and no buffer, so a state emitted while nobody collects is dropped.
     */
    val viewStates = MutableSharedFlow<SaleLimitViewState>()

    fun requestSaleLimit(lifecycleScope: LifecycleCoroutineScope) {
        lifecycleScope.launch {
            try {
                // The request is built, configured and awaited with Dolores inside the
                // repository's scope, and the result is cast to the bean type or null.
                saleLimit = saleLimitRepository.run {
                    val dolores = Dolores.newSignInstance(SaleLimitRequest())
                    dolores.configure(null)
                    dolores.await(null) as SaleLimitBean?
                }
                viewStates.emit(SaleLimitViewState.Success)
            } catch (e: DoloresResponseFailException) {
                viewStates.emit(SaleLimitViewState.Fail)
                // Use the registered build type service, falling back to the app's own build type
                val buildTypeService: BuildTypeService =
                    ServiceLoader.load(BuildTypeService::class.java)?.firstServiceOrNull() ?: BuildType()
                if (!buildTypeService.isDebug()) {
                    // When the server gives no message, the toast text is empty.
                    sendEvent(SingleEvent.WarningToast(e.bizReturnMessage ?: ""))
                }
            }
        }
    }

    sealed interface SaleLimitViewState {
        data object Success : SaleLimitViewState
        data object Fail : SaleLimitViewState
    }
}
