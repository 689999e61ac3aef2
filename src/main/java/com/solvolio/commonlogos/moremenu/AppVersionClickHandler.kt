/*
 * Wraps MoreMenuViewModel.onAppVersionClicked as a zero-argument function bound to one view model,
 * so the click can be passed on as a plain callback.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * AppVersionClickHandler is a function reference to [MoreMenuViewModel.onAppVersionClicked].
 */
internal class AppVersionClickHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    0,
    viewModel,
    MoreMenuViewModel::class.java,
    "onAppVersionClicked",
    "onAppVersionClicked()V",
    0
), () -> Any? {
    /**
     * The cast cannot fail, because the receiver is always the MoreMenuViewModel given to the
     * constructor.
     */
    override fun invoke() {
        (receiver as MoreMenuViewModel).onAppVersionClicked()
    }
}
