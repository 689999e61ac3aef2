/*
 * Connects the audio player's controls to saving playback positions and to jumping elsewhere
 * through the verse picker. openTableOfContents picks a resource id from the current data source
 * off the main thread, then opens the picker. The picker's result string is read either as a
 * resource URI or as a parameter dictionary, and is sent to one of two requestNavigation
 * overloads. The position overload resumes a media track at its saved offset. The URI overload
 * resolves a reference to a text offset through key linking and may switch to read-along or
 * text-to-speech audio. All work runs on the presenter's MainScope, with disk and resource access
 * moved to the IO dispatcher.
 */
package com.solvolio.commonlogos.audio

import android.content.Context
import android.util.Log

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.audio.tts.TTSAudioDataSource
import com.solvolio.commonlogos.versepicker.VersePickerScreen
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.digitallibrary.KeyLinkError
import com.solvolio.digitallibrary.KeyLinkRequest
import com.solvolio.digitallibrary.LogosResUri
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.ResourcePreferences
import com.solvolio.digitallibrary.keyLinkSuspend
import com.solvolio.utility.MediaUtility
import com.solvolio.utility.ResourceDisplayServices
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.WorkState
import com.solvolio.utility.navigation.ScreenNavigator

import dagger.hilt.android.EntryPointAccessors

import kotlin.io.use

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// UI that allows the user to control an [AudioController].
class AudioPresenter(
        val context: Context,
        val audioController: AudioController,
        private val screenNavigator: ScreenNavigator
) {

    /**
     * Every coroutine here is launched on this scope, so picker callbacks and launches start on
     * the main thread unless they switch to IO.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * Fetched from the application's Hilt entry point at construction. Whether text-to-speech is
     * unlocked decides both the picker's default reference and the fallback when read-along audio
     * is missing.
     */
    internal val licenseManager: ILicenseManager =
        EntryPointAccessors.fromApplication(context, ResourceDisplayServices::class.java).licenseManager()

    companion object {
        // Resource ids that get special handling. For these, the picker gets a default reference
        // while text-to-speech is locked, and URI navigation checks read-along audio at the target
        // offset before choosing a data source.
        private val filteredReferenceList = listOf(
            "LLS:LEB",
            "LLS:1.0.41"
        )
    }

    /**
     * The write runs on IO and does nothing unless the resource id is non-null, the track name is
     * non-empty and the position is not -1.
     */
    fun saveMediaPosition(trackResourceId: String?, trackName: String?, currentPositionMilliseconds: Int) {
        scope.launch(Dispatchers.IO) {
            // Save media position, if possible.
            if (trackResourceId != null && trackName?.isNotEmpty() == true && currentPositionMilliseconds != -1) {
                val preferences = ResourcePreferences(LogosServices.getPreferencesManager(), trackResourceId)
                preferences.setMediaPosition(trackName, currentPositionMilliseconds)
            }
        }
    }


    /**
     * The resourceId argument is only a fallback. A read-along source supplies its surface
     * resource id and a TTS source supplies its own id, both computed on IO before the picker
     * opens.
     */
    fun openTableOfContents(resourceId: String) {

        // Read once, before launching, so the id lookup uses the source that was active when this
        // was called.
        val currentAudioDataSource = audioController.currentAudioDataSource

        scope.launch {

            val resourceIdForPicker = withContext(Dispatchers.IO) {
                when (currentAudioDataSource) {
                    is ReadAlongAudioDataSource -> currentAudioDataSource.getSurfaceResourceId()
                    is TTSAudioDataSource -> currentAudioDataSource.resourceId
                    else -> resourceId
                }
            }

            startVersePicker(resourceIdForPicker)
        }
    }

    /**
     * The picker starts at the controller's current indexed offset, and a null resource id is
     * passed as an empty string.
     */
    private suspend fun startVersePicker(resourceId: String?) {
        // If the resource is in the filteredReferenceList but the license is not unlocked,
        // pass defaultReference as default.

        val isResourceFiltered = filteredReferenceList.contains(resourceId)

        val defaultReference =
            if (isResourceFiltered && !licenseManager.isTextToSpeechFeatureUnlocked()) "bible.61.1.1-87.22.21" else null

        val defaultArticleId = audioController.currentIndexedOffset

        val verseParams = VersePickerScreen(
            true,
            resourceId ?: "",
            "",
            defaultReference,
            defaultArticleId,
        )

        // When navigation returns, the picker's string result goes to versePickerResult.
        screenNavigator.navigateForResult<String>(verseParams) {
            versePickerResult(it)
        }
    }

    /**
     * Does nothing if no data source is active when the result arrives. A string that parses as a
     * resource URI is sent to the URI overload. Otherwise it is read as a parameter dictionary,
     * whose Resource entry names the resource that decodes the string into a position. A missing
     * entry, an unopened resource or no position ends the call silently.
     */
    private fun versePickerResult(result: String) {
        val currentAudioDataSource = audioController.currentAudioDataSource ?: return

        // Either simple LogosUri or ParametersDictionary
        val logosUri = LogosResUri.tryCreate(result)
        if (logosUri != null) {
            requestNavigation(currentAudioDataSource, result)
        } else {
            val parametersDictionary = ParametersDictionary(result)
            val resourceId = parametersDictionary["Resource"] as String?
            if (resourceId != null) {
                val resource =
                    LogosServices.getOpenResourceHelper().openResource(resourceId, false) as? LogosResource
                val resourcePosition = resource?.loadPositionFromString(result)

                if (resourcePosition != null) {
                    requestNavigation(currentAudioDataSource, resourcePosition)
                }
            }
        }
    }

    /**
     * The article number maps to a track id, whose metadata gives the duration and whose
     * preferences give the saved start. If no duration loads, nothing is requested. Example: a
     * track saved at 12000 ms resumes there, but if MediaUtility judges the saved position to be
     * at the end of the track, playback starts at 0.
     */
    private fun requestNavigation(dataSource: AudioDataSource, resourcePosition: ResourcePosition) {

        val resource = resourcePosition.resource as? LogosResource ?: return
        val currentTrackResId = resource.articleNumberToArticleId(resourcePosition.articleNumber)

        // Load the track's media metadata and its saved media position.
        val durationMs = resource.loadMediaMetadataForArticleId(currentTrackResId, WorkState.NONE)

        var milliseconds = ResourcePreferences(LogosServices.getPreferencesManager(), resource)
            .getMediaPosition(currentTrackResId)

        // If the position is at the very end of the track, then reset to start.
        if (durationMs != null) {
            if (MediaUtility.isMillisecondsAtEndOfMedia(durationMs, milliseconds)) {
                milliseconds = 0
            }
        }


        if (durationMs != null) {
            // Go to the saved location in the track.

            val request =
                MediaResourceAudioRequest(resourcePosition.saveToString(),  true, milliseconds,  false)

            audioController.requestNavigation(dataSource, request)
        }
    }

    /**
     * Runs on IO and holds the resource's SinaiLock for the whole lookup. A parse failure, a
     * missing id or reference, an unopened resource, a key-link error or an absent start offset
     * each end the coroutine without navigating.
     */
    private fun requestNavigation(dataSource: AudioDataSource, uri: String) {
        scope.launch(Dispatchers.IO) {
            // uri is assumed to be a simple LogosUri with a resource id and reference.
            val logosUri = LogosResUri.tryCreate(uri) ?: return@launch

            val resourceId = logosUri.resourceId ?: return@launch
            val reference = logosUri.reference ?: return@launch

            SinaiLock.lock(resourceId).use {
                val resource =
                    LogosServices.getOpenResourceHelper().openResource(resourceId, false) as? LogosResource

                if (resource != null) {
                    val navRequest = KeyLinkRequest(reference, resource, true, false, resource)

                    val context = ApplicationUtility.getApplicationContext()
                    val manager = LogosServices.getKeyLinkManager(context)
                    // Key linking turns the reference into a text range, and the indexed offset of
                    // its start becomes the read-along target.
                    val keyLinkResult = manager.keyLinkSuspend(navRequest)

                    if (keyLinkResult.error != KeyLinkError.SUCCESS) return@launch

                    val index = keyLinkResult.textRange?.start?.indexedOffset ?: return@launch

                    val request = ReadAlongAudioRequest(index, true)

                    val isResourceFiltered = filteredReferenceList.contains(resourceId)

                    // Filtered resources may have audio for only some offsets. If read-along audio
                    // exists at the index, a new read-along source replaces the current one. If
                    // not, text-to-speech is used when unlocked, and a warning is logged when it
                    // is locked. Other resources keep the current data source.
                    if (isResourceFiltered) {
                        val readAlongResource =
                            ReadAlongResourceManager.getInstance().getAudioResourceForSurfaceResource(resourceId)

                        val isAudioAvailable = readAlongResource.isAudioAvailable(index)
                        if (isAudioAvailable) {
                            val newDataSource = ReadAlongAudioDataSource(
                                readAlongResource.getAudioResourceId(),
                                resourceId
                            )
                            audioController.requestNavigation(newDataSource, request)
                        } else {
                            if (licenseManager.isTextToSpeechFeatureUnlocked()) {
                                audioController.requestNavigation(TTSAudioDataSource(resourceId), request)
                            } else {
                                Log.w("AudioPresenter", "Error: should not be possible to select unavailable verse in resource with partial audio")
                            }
                        }
                    } else {
                        audioController.requestNavigation(dataSource, request)
                    }
                }
            }
        }
    }
}
