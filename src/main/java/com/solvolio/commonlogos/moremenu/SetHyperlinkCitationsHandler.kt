/*
 * Bound one-argument reference to MoreMenuViewModel.setHyperlinkCitations, letting a
 * hyperlink-citation toggle report its new value without knowing the view model.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetHyperlinkCitationsHandler is a function reference to [MoreMenuViewModel.setHyperlinkCitations].
 */
internal class SetHyperlinkCitationsHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setHyperlinkCitations",
    "setHyperlinkCitations(Z)V",
    0
), (Boolean) -> Any? {
    /**
     * The receiver is the constructor's view model, so the cast always succeeds.
     */
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setHyperlinkCitations(enabled)
    }
}
