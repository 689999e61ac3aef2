/*
 * Reloads the More Menu on every Boolean emission; true and false trigger the same reload.
 */
package com.solvolio.commonlogos.moremenu

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for [MoreMenuViewModel].
 */
internal class BooleanReloadCollector(private val viewModel: MoreMenuViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel.loadMoreMenu()
    }
}
