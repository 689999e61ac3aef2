/*
 * Flow collector that reloads the view model's data, passing true, on every emitted Unit.
 */
package com.solvolio.commonlogos.study

import kotlinx.coroutines.flow.FlowCollector

internal class StudyViewModelLoadDataCollector(
    private val viewModel: StudyViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.loadData(true)
    }
}
