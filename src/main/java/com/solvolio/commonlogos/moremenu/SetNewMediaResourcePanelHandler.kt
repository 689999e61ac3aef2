/*
 * Packages MoreMenuViewModel.setNewMediaResourcePanel as a Boolean callback bound to one view
 * model, so the new media resource panel toggle calls the setter with its state.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetNewMediaResourcePanelHandler is a function reference to [MoreMenuViewModel.setNewMediaResourcePanel].
 */
internal class SetNewMediaResourcePanelHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setNewMediaResourcePanel",
    "setNewMediaResourcePanel(Z)V",
    0
), (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setNewMediaResourcePanel(enabled)
    }
}
