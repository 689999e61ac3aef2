package com.solvolio.digitallibrary

import android.graphics.Bitmap
import com.solvolio.core.android.DirectoryUtility
import com.solvolio.utility.UriUtility
import com.solvolio.utility.android.BitmapUtility
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.net.HttpUtility
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Cover images of resources, cached as files in the cover image cache directory and downloaded
 * from the cover server when missing.
 */
object CoverImageUtility {
    /**
     * The cached full-size cover of the resource version; the file may not exist yet.
     */
    @JvmStatic
    fun getCoverImageFile(resourceId: String, resourceVersion: String?): File =
        File(DirectoryUtility.getCoverImageCacheDirectory(), getFileName(resourceId, resourceVersion, "cover"))

    /**
     * The cached thumbnail cover of the resource version; the file may not exist yet.
     */
    @JvmStatic
    fun getCoverImageThumbnailFile(resourceId: String, resourceVersion: String?): File =
        File(DirectoryUtility.getCoverImageCacheDirectory(), getFileName(resourceId, resourceVersion, "thumbnail"))

    /**
     * Loads the full-size cover, downloading it when it is not cached. With
     * [checkModifiedExternally], a cached file that no longer decodes is deleted and downloaded
     * again. Returns null when cancelled, when no cover exists, or when the download fails.
     */
    @JvmStatic
    fun loadBitmap(resourceId: String, resourceVersion: String?, checkModifiedExternally: Boolean, workState: WorkState): Bitmap? {
        val file = getCoverImageFile(resourceId, resourceVersion)
        if (file.exists()) {
            val bitmap = BitmapUtility.createFromFile(file)
            if (bitmap != null || !checkModifiedExternally) {
                return bitmap
            }
            file.delete()
        }
        if (workState.isCancelled()) {
            return null
        }
        val uri = UriUtility.createFromString(ResourceUrlUtility.getCoverImageUrl(resourceId)) ?: return null
        try {
            HttpUtility.downloadToFile(uri, file, null, workState)
        } catch (e: IOException) {
            file.delete()
            return null
        }
        return if (!workState.isCancelled() && file.exists()) BitmapUtility.createFromFile(file) else null
    }

    private fun getFileName(resourceId: String, resourceVersion: String?, kind: String): String {
        val id = resourceId.replace("{}", "").replace(":", "_").lowercase(Locale.US)
        return "${id}_${resourceVersion.orEmpty()}_$kind.jpg"
    }
}
