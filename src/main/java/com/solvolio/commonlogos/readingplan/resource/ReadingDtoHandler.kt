/*
 * Applies a received reading to the fragment: it clears read status, refreshes buttons, hands
 * navigation args to the resource fragment and sets the toolbar title.
 */
package com.solvolio.commonlogos.readingplan.resource

import com.solvolio.data.xamarin.readingplansapi.models.ReadingDto

internal suspend fun ReadingPlanResourceFragment.handleReadingDto(reading: ReadingDto?) {
    if (reading == null) { return }

    clearReadStatusData()
    updateButtons()

    val navArgs = viewModel.createNavigationArgs(reading, resourceHeaderFooterOptionsForPane)
    resourceFragment.processPendingRequest(navArgs)
    toolbar.title = reading.title

    // History is recorded only when the session value holds a successful result; a null or failed
    // session skips it.
    viewModel.session.value?.getOrNull()?.let { session ->
        historyHelper.updateReadingSessionHistory(
            readingPlanId,
            session.readingPlanTitle,
            session.id,
            viewModel.readingIndex
        )
    }
}
