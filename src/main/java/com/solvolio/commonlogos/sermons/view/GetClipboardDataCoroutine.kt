/*
 * Handles the getClipboardData request by logging it and always reporting success with a null
 * value, whatever the argument.
 */
package com.solvolio.commonlogos.sermons.view

import android.util.Log

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class GetClipboardDataCoroutine {

    /**
     * Run the coroutine.
     */
    suspend operator fun invoke(argument: String): Result<String?> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.getClipboardData")
        // Success with null gives no payload, not an error.
        return Result.success(null)
    }
}
