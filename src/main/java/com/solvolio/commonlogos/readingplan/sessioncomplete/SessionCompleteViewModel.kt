/*
 * Backs a screen shown after a reading-plan session ends. loadSession fetches the plan, publishes
 * whether it is completed and which session comes next, then asks the media service for images for
 * each reading of the given session and exposes them as reading and image pairs.
 * getPreviewImageUri picks an image URI for a given width. shareImage registers a share with the
 * media service, saves the bitmap to a cache file and emits both together. restartReadingPlan uses
 * the plan id stored by loadSession, so it does nothing until loadSession has been called.
 */
package com.solvolio.commonlogos.readingplan.sessioncomplete

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.readingplan.model.SharedImage
import com.solvolio.commonlogos.visualcopy.model.MediaServicesRepository
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.data.network.mediaservices.v1.models.MediaFormatDto
import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.data.readingplans.ReadingPlansRepository
import com.solvolio.data.xamarin.readingplansapi.models.ReadingSessionDto
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SessionCompleteViewModel(
    private val readingPlansRepository: ReadingPlansRepository,
    private val mediaServicesRepository: MediaServicesRepository,
    @IODispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val _readings = MutableStateFlow<List<SessionCompleteMedia>>(emptyList())
    val readings: StateFlow<List<SessionCompleteMedia>> = _readings
    val isLoading = MutableStateFlow(false)
    // True when the loaded session belongs to a completed plan
    val isReadingPlanCompleted = MutableStateFlow(false)
    private val _sharedImage = MutableSharedFlow<SharedImage>()
    val sharedImage: SharedFlow<SharedImage> = _sharedImage
    /**
     * Written by loadSession and read only by restartReadingPlan.
     */
    private var readingPlanId: String? = null
    // Next unread session in the plan, if any
    private val _nextSession = MutableStateFlow<ReadingSessionDto?>(null)
    val nextSession = _nextSession

    /**
     * Example: with sessions A, B and C, a sessionId of B and C unread, the next session is C; if
     * C is read, it is the plan's currentSession. An unknown sessionId or a failed fetch leaves
     * the index at -1, so nextSession becomes null and readings is emptied.
     */
    fun loadSession(readingPlanId: String, sessionId: String) {
        this.readingPlanId = readingPlanId
        viewModelScope.launch {
            isLoading.value = true
            val response = readingPlansRepository.getReadingPlan(readingPlanId).getOrNull()
            isReadingPlanCompleted.value = response?.isPlanCompleted == true
            val sessions = response?.sessions.orEmpty()
            // If the given session is found in the plan, take the next unread one after it,
            // falling back to the plan's current session
            val index = sessions.indexOfFirst { it.id == sessionId }
            val session = sessions.getOrNull(index)
            _nextSession.value = if (index >= 0) {
                sessions.drop(index + 1).find { !it.isRead } ?: response?.currentSession
            } else null
            val readings = session?.readings
            // With no matching session or no readings, the list is cleared and loading ends before
            // any media request.
            if (readings == null) {
                _readings.value = emptyList()
                isLoading.value = false
                return@launch
            }

            val mediaPairs = mutableListOf<SessionCompleteMedia>()
            // Requests run one after another in reading order, so the published list keeps that
            // order and groups each reading's images together; readings with no items add nothing.
            for (reading in readings) {
                // Accumulate media items for each reading
                val mediaResponse = mediaServicesRepository.getMediaItemsForBibleReference(
                    0,
                    null,
                    reading.reference,
                    5,
                    false,
                    "static"
                )
                val mediaItems = mediaResponse?.items
                if (mediaItems != null) {
                    for (item in mediaItems) {
                        mediaPairs.add(SessionCompleteMedia(item, reading))
                    }
                }
            }

            // The list is published once, after every reading has been queried, so collectors
            // never see partial results.
            _readings.value = mediaPairs
            isLoading.value = false
        }
    }

    /**
     * Example: for a width of 500 and preview widths 300, 480 and 600, the 600 format is dropped
     * and the others are ranked by area, so the 480 format wins. Full formats are tried only when
     * no preview format fits or previewFormats is null. The result is null when neither list has a
     * fitting format.
     */
    fun getPreviewImageUri(mediaItem: MediaItemDto, width: Int): String? {
        var sortedFormats: MutableList<MediaFormatDto>? = null
        // First attempt to take the largest preview format within the given width
        sortedFormats = mediaItem.previewFormats?.filter { it.width!! <= width }?.toMutableList()
        if (sortedFormats != null && sortedFormats.size > 1) {
            sortedFormats.sortByDescending { it.width!! * it.height!! }
        }
        if (sortedFormats != null && sortedFormats.size > 0) {
            return sortedFormats?.first()?.file?.uri
        }

        // Otherwise take the default image format below the given width
        sortedFormats = mediaItem.formats?.filter { it.width!! <= width }?.toMutableList()
        if (sortedFormats != null && sortedFormats.size > 1) {
            sortedFormats.sortByDescending { it.width!! * it.height!! }
        }
        if (sortedFormats != null && sortedFormats.size > 0) {
            return sortedFormats?.first()?.file?.uri
        }

        return null
    }

    /**
     * isLoading is set before the coroutine starts. The bitmap is written after the share call
     * returns, even when that call yields null, but a SharedImage is emitted only for a non-null
     * response. The shared flow has no replay, so an emission made while nothing is collecting is
     * lost.
     */
    fun shareImage(bitmap: Bitmap, mediaItem: MediaItemDto, resourceId: String, reference: String?) {
        isLoading.value = true
        viewModelScope.launch {
            val mediaId = mediaItem.id ?: return@launch
            val imageShareResponse = mediaServicesRepository.shareImage(
                mediaId,
                resourceId,
                reference,
                null,
            )
            val filePath = writeBitmap(bitmap)
            Log.i("SessionCompletePresenter", filePath.absolutePath)
            isLoading.value = false
            if (imageShareResponse != null) {
                _sharedImage.emit(SharedImage(filePath, imageShareResponse))
            }
        }
    }

    // Restarts the loaded reading plan, if any
    fun restartReadingPlan() {
        val id = readingPlanId ?: return
        viewModelScope.launch {
            readingPlansRepository.restartReadingPlan(id)
        }
    }

    /**
     * Runs on the injected IO dispatcher. The name carries the current time to the second, and the
     * file goes in the app's external cache directory.
     */
    private suspend fun writeBitmap(bitmap: Bitmap): File {
        return withContext(ioDispatcher) {
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault())
            val fileName =
                "VerseOfTheDay ${dateFormatter.format(Calendar.getInstance().time)}.jpg"
            val file = File(ApplicationUtility.getApplicationContext().externalCacheDir, fileName)

            // use closes the stream even if compression throws. JPEG quality 85 is on the 0 to 100
            // scale.
            FileOutputStream(file).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
                it.flush()
            }
            return@withContext file
        }
    }
}
