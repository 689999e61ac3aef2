/*
 * Flow collector that refreshes the view model's Bible and recent data on each emitted Unit.
 */
package com.solvolio.commonlogos.study

import kotlinx.coroutines.flow.FlowCollector

internal class StudyViewModelRefreshCollector(
    private val viewModel: StudyViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.refreshBibleAndRecentData()
    }
}
