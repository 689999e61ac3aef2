/*
 * Lets a research assistant toggle call MoreMenuViewModel.setResearchAssistant through a plain
 * Boolean function bound to one view model instance.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetResearchAssistantHandler is a function reference to [MoreMenuViewModel.setResearchAssistant].
 */
internal class SetResearchAssistantHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setResearchAssistant",
    "setResearchAssistant(Z)V",
    0
), (Boolean) -> Any? {
    /**
     * Passes the flag through as-is, so true enables and false disables.
     */
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setResearchAssistant(enabled)
    }
}
