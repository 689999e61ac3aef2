package com.solvolio.commonlogos.sermons.view

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class OpenKebabMenuCoroutine(private val fragment: SermonEditorPanelFragment) {

    /**
     * Run the coroutine.
     */
    fun run() {
        // `run` does not suspend, so the menu opens on whichever thread calls it.
        fragment.openKebabMenu()
    }
}
