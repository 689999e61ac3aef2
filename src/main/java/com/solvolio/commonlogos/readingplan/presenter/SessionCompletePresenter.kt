/*
 * Drives a reading-session completion screen by fetching images for the session's Bible readings
 * and preparing a shared verse image, then handing each result to the view on Dispatchers.Main.
 * startLoad asks the DAO for media items for each reading that parses as a Bible reference, passes
 * each non-null item list to view.load, and then posts onLoadComplete. shareImage gets a share URL
 * from the DAO, writes the bitmap to a JPEG in the external cache, and passes both to
 * onShareImageReady. getPreviewImageUri picks which image size to display.
 */
package com.solvolio.commonlogos.readingplan.presenter

import android.graphics.Bitmap
import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.readingplan.viewinterface.ISessionCompleteView
import com.solvolio.commonlogos.visualcopy.model.MediaItemDao
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.datatypes.IBibleReference
import com.solvolio.documents.contracts.readingplan.SessionInfo
import com.solvolio.utility.coroutine.CoroutineScopeBase
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SessionCompletePresenter(view: ISessionCompleteView) : CoroutineScopeBase() {
    companion object

    private val view = view

    private val mediaItemDao = MediaItemDao()

    fun getPreviewImageUri(mediaItem:MediaItemDto, width:Int):String? {
        // Picks the largest-area image no wider than width, trying preview formats before full
        // formats. For example, with widths 200, 400 and 800 and width 500, the 400 format wins.
        // Every format's width and height must be non-null, or the !! throws.
        var list = mediaItem.previewFormats?.filter { it.width!! <= width }?.toMutableList()
        if (list != null && list.size > 1) {
            list.sortByDescending { it.width!! * it.height!! }
        }
        if (list?.isNotEmpty() == true) {
            return list.first().file?.uri
        }

        // Full formats are checked only when no preview format fits.
        list = mediaItem.formats?.filter { it.width!! <= width }?.toMutableList()
        if (list != null && list.size > 1) {
            list.sortByDescending { it.width!! * it.height!! }
        }
        if (list?.isNotEmpty() == true) {
            return list.first().file?.uri
        }

        return null
    }

    fun shareImage(bitmap: Bitmap, mediaItem:MediaItemDto, resourceId:String, reference: String) {
        view.showProgressBar(true)

        launch(defaultErrorHandler) {
            // If the item has no id, the coroutine ends without calling the view.
            val id = mediaItem.id ?: return@launch
            val shareUrl = mediaItemDao.shareImage(id, resourceId, reference, null)

            // Create a file to share from the bitmap.
            val file = writeBitmap(bitmap)
            Log.i("SessionCompletePresenter", file.absolutePath)

            launch(Dispatchers.Main) {
                view.onShareImageReady(shareUrl, file)
            }
        }
    }

    fun startLoad(sessionInfo: SessionInfo) {
        view.showProgressBar(true)

        launch(defaultErrorHandler) {
            val dataTypeManager = LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext())

            sessionInfo.readings?.forEach { readingInfo ->
                val reference = readingInfo.reference ?: return@forEach
                // References that do not load as an IBibleReference are skipped.
                val ref = dataTypeManager.tryLoadReference(reference)
                if (ref is IBibleReference) {
                    val mediaItems = mediaItemDao.getMediaItemsForBibleReference(
                        0, null, reference, 5, false, "static")
                    launch(Dispatchers.Main) {
                        mediaItems?.items?.let {
                            view.load(it, readingInfo!!)
                        }
                    }
                }
            }

            // This is posted after the loop's DAO requests have returned.
            launch(Dispatchers.Main) {
                view.onLoadComplete()
            }
        }
    }

    private fun writeBitmap(bitmap: Bitmap):File {
        // The name is stamped to the second, so two shares within the same second write to the
        // same file.
        val fileName = "VerseOfTheDay " + SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Calendar.getInstance().time) + ".jpg"

        val file = File(ApplicationUtility.getApplicationContext().externalCacheDir, fileName)
        // use closes the stream even if compression throws.
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
            out.flush()
        }

        return file
    }
}
