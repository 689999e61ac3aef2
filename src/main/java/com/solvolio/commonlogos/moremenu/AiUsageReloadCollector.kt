/*
 * Turns each AiUsage emission into a full reload of the More Menu, without reading the emitted
 * value.
 */
package com.solvolio.commonlogos.moremenu

import com.solvolio.data.ai.usage.AiUsage

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for [MoreMenuViewModel].
 */
internal class AiUsageReloadCollector(private val viewModel: MoreMenuViewModel) : FlowCollector<AiUsage> {
    override suspend fun emit(value: AiUsage) {
        viewModel.loadMoreMenu()
    }
}
