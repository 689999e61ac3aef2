/*
 * Turns MoreMenuViewModel.setShortBibleFormatCitations into a one-argument Boolean callback bound
 * to a specific view model, so a short-format toggle can hand over its state.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetShortBibleFormatCitationsHandler is a function reference to [MoreMenuViewModel.setShortBibleFormatCitations].
 */
internal class SetShortBibleFormatCitationsHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setShortBibleFormatCitations",
    "setShortBibleFormatCitations(Z)V",
    0
), (Boolean) -> Any? {
    /**
     * Receiver always comes from the constructor, so the cast to MoreMenuViewModel cannot fail.
     */
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setShortBibleFormatCitations(enabled)
    }
}
