/*
 * Supplies one of two flows for LoginViewModel, chosen by i: index 0 turns clickLogin emissions
 * into a StateFlow of login view state starting at Initial; any other index creates a LoginIntent
 * shared flow and launches LoginSmsUiStateCollector on it in viewModelScope.
 */
package com.garsavan.account.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

internal class LoginFlowSupplier(private val viewModel: LoginViewModel,
                                  private val i: Int) : () -> Any {

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(): Any = when (i) {
        0 -> {
            // transformLatest cancels the previous mapping when a new click arrives, and
            // WhileSubscribed stops upstream work once no collector remains.
            viewModel.clickLogin.transformLatest(LoginUiStateFlatMapper(viewModel))
                .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(), LoginViewState.Initial)
        }

        else -> {
            MutableSharedFlow<LoginIntent>().also { mutableSharedFlow ->
                viewModel.viewModelScope.launch(block = LoginSmsUiStateCollector(viewModel, mutableSharedFlow))
            }
        }
    }
}
