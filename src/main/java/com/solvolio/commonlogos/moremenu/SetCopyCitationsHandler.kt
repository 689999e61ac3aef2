/*
 * Exposes MoreMenuViewModel.setCopyCitations as a Boolean callback bound to a single view model;
 * each call hands the toggle state directly to that setter.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetCopyCitationsHandler is a function reference to [MoreMenuViewModel.setCopyCitations].
 */
internal class SetCopyCitationsHandler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setCopyCitations",
    "setCopyCitations(Z)V",
    0
), (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setCopyCitations(enabled)
    }
}
