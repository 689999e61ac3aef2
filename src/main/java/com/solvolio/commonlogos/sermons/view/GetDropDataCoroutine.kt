/*
 * Handles the getDropData request by logging it and always returning success with a null value;
 * the argument is ignored.
 */
package com.solvolio.commonlogos.sermons.view

import android.util.Log

/**
 * Coroutine handler for [SermonEditorPanelFragment.setupLogosInterop].
 */
internal class GetDropDataCoroutine {

    /**
     * Run the coroutine.
     */
    suspend operator fun invoke(argument: String): Result<String?> {
        Log.i("SermonEditorPanelFragment", "Requested logos.sermon.getDropData")
        return Result.success(null)
    }
}
