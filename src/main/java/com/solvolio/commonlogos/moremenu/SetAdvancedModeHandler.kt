/*
 * Binds MoreMenuViewModel.setAdvancedMode to one view model as a one-argument Boolean callback, so
 * a switch can pass its new state straight through.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetAdvancedModeHandler is a function reference to [MoreMenuViewModel.setAdvancedMode].
 */
internal class SetAdvancedModeHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setAdvancedMode",
    "setAdvancedMode(Z)V",
    0
), (Boolean) -> Any? {
    /**
     * Forwards the flag unchanged to the receiver.
     */
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setAdvancedMode(enabled)
    }
}
