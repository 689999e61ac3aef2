/*
 * Relays tab-switch requests and pending assistant-panel arguments to whoever collects its two
 * flows.
 */
package com.solvolio.main

import com.solvolio.aiassistant.AiAssistantPanelArguments
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MainTabController {
    /**
     * No replay and one buffer slot: with no collector each tryEmit is dropped, and while one
     * buffered value is still untaken a further tryEmit fails.
     */
    private val _navigateTo = MutableSharedFlow<Tab>(0, 1)
    val navigateTo: SharedFlow<Tab> = _navigateTo.asSharedFlow()

    private val _pendingAskRequest = MutableSharedFlow<AiAssistantPanelArguments>(0, 1)
    val pendingAskRequest: SharedFlow<AiAssistantPanelArguments> = _pendingAskRequest.asSharedFlow()

    fun navigateTo(tab: Tab) {
        _navigateTo.tryEmit(tab)
    }

    fun navigateToAsk(arguments: AiAssistantPanelArguments?) {
        if (arguments != null)
            // Arguments are emitted before the tab switch, and null arguments only switch tabs.
            _pendingAskRequest.tryEmit(arguments)
        _navigateTo.tryEmit(Tab.ASK)
    }
}
