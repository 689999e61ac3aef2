/*
 * Loads a cover bitmap for a resource. When no resource version is given, it returns null without
 * attempting a load.
 */
package com.solvolio.workspace.history

import android.graphics.Bitmap
import com.solvolio.digitallibrary.CoverImageUtility
import com.solvolio.utility.asyncwork.WorkState

internal suspend fun loadCover(
    resourceVersion: String?,
    resourceId: String
): Bitmap? {
    if (resourceVersion == null) return null
    return CoverImageUtility.loadBitmap(resourceId, resourceVersion, true, WorkState.NONE)
}
