/*
 * Handles the uploadMedia request by logging it and always returning a failed Result; the argument
 * is never read.
 */
package com.solvolio.commonlogos.sermons.view

import android.util.Log

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class UploadMediaCoroutine {

    /**
     * Run the coroutine.
     */
    suspend operator fun invoke(argument: String): Result<String?> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.uploadMedia")
        // Callers receive this failure as a value, not an exception.
        return Result.failure(Throwable("logos.sermon.uploadMedia not supported"))
    }
}
