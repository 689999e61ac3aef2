package com.solvolio.commonlogos.sermons.view

import android.view.View

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class SetupLogosInteropProgressCoroutine(private val fragment: SermonEditorPanelFragment) {

    /**
     * Run the coroutine.
     */
    fun run() {
        // GONE rather than INVISIBLE, so the bar stops taking layout space.
        fragment.progressBar.visibility = View.GONE
    }
}
