package com.solvolio.insights

/**
 * Reloads the notes held by the view model.
 */
internal class NoteUpdateBlock(private val insightsView: InsightsView) {
    /**
     * Must be called from a coroutine because run is declared suspend.
     */
    suspend fun run() {
        insightsView.viewModel.updateNotes()
    }
}
