/*
 * When run, passes the sermon id and title fixed at construction to the fragment's updateTitle,
 * suspending until that call returns.
 */
package com.solvolio.commonlogos.sermons.view

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class UpdateTitleCoroutine(private val fragment: SermonEditorPanelFragment,
                                    private val sermonId: String,
                                    private val title: String) {

    /**
     * Run the coroutine.
     */
    suspend fun run() {
        fragment.updateTitle(sermonId, title)
    }
}
