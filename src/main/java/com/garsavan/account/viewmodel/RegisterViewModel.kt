/*
 * Turns registration intent flows into view state flows through sendVerifyCode and submitRegister.
 * navigator merges the two assigned flows into one stream. Both lateinit flows must be set before
 * navigator is first read, or that read throws.
 */
package com.garsavan.account.viewmodel

import com.garsavan.account.repo.AccountRepository
import com.garsavan.uikit.architecture.mvi.AbstractMviViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

@OptIn(ExperimentalCoroutinesApi::class)
class RegisterViewModel : AbstractMviViewModel() {

    /**
     * Created on first use; submitRegister reaches the repository through this property.
     */
    val accountRepository: AccountRepository by lazy { AccountRepository() }
    /**
     * Being lazy, merge captures the two flows assigned at first access, and reassigning them
     * later does not change navigator.
     */
    val navigator by lazy { merge(verifyCodeStateFlow, registerStateFlow) }

    lateinit var verifyCodeStateFlow: Flow<RegisterViewState>
    lateinit var registerStateFlow: Flow<RegisterViewState>

    // Only the latest verify code request is kept running.
    fun verifyCodeFlow(intents: Flow<RegisterVerifyCodeIntent>): Flow<RegisterViewState> =
        intents.flatMapLatest { intent ->
            flow {
                sendVerifyCode(this@RegisterViewModel, intent)
            }
        }

    // Only the latest register request is kept running.
    fun registerFlow(intents: Flow<RegisterIntent>): Flow<RegisterViewState.RegisterSuccess> =
        intents.flatMapLatest { intent ->
            flow {
                submitRegister(this@RegisterViewModel, intent)
            }
        }

}
