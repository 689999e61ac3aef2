/*
 * Loads the cover bitmap for one resource, suspending while the cover utility does its work.
 */
package com.solvolio.commonlogos.study

import android.graphics.Bitmap

import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.utility.asyncwork.WorkState

import kotlinx.coroutines.CoroutineScope

internal class BookCoverLoader(
    private val resourceVersion: String?,
    private val resourceId: String,
) : suspend (CoroutineScope) -> Bitmap? {

    override suspend operator fun invoke(scope: CoroutineScope): Bitmap? {
        // With no resource version there is nothing to look up, so the loader returns null before
        // it calls the cover utility.
        val version = resourceVersion ?: return null
        return CoverImageUtility.loadBitmap(
            resourceId = resourceId,
            resourceVersion = version,
            checkModifiedExternally = true,
            workState = WorkState.NONE,
        )
    }
}
