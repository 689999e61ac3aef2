/*
 * Bound Boolean callback for MoreMenuViewModel.setReadingPlans2026; invoking it with the switch's
 * new value passes that value unchanged to the setter.
 */
package com.solvolio.commonlogos.moremenu

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * SetReadingPlans2026Handler is a function reference to [MoreMenuViewModel.setReadingPlans2026].
 */
internal class SetReadingPlans2026Handler(viewModel: MoreMenuViewModel) : FunctionReferenceImpl(
    1,
    viewModel,
    MoreMenuViewModel::class.java,
    "setReadingPlans2026",
    "setReadingPlans2026(Z)V",
    0
), (Boolean) -> Any? {
    override fun invoke(enabled: Boolean) {
        (receiver as MoreMenuViewModel).setReadingPlans2026(enabled)
    }
}
