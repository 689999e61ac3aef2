/*
 * Starts audio playback of a library resource on a main-thread coroutine, then records a history
 * entry for it. A missing position or start time is read from AudioPreferences on the IO
 * dispatcher. If no saved position exists either, nothing plays and no history is written. The
 * request goes to the AudioController singleton with a data source built from the resource id, and
 * only then does the same coroutine run the catalog lookup and history insert.
 */
package com.solvolio.commonlogos.audio

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.history.addHistoryItem
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelHistoryItem
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A helper to open resources by id in the audio player.
 */
object AudioResourceLauncher {
    /**
     * Nothing in this object cancels the scope, so each launched job runs to completion regardless
     * of any screen's lifecycle.
     */
    private val coroutineScope = MainScope()
    private val TAG = AudioResourceLauncher::class.java.simpleName

    /**
     * Requests audio playback of the given resource, falling back to the saved position and start time
     * when they are not supplied, and records a history item.
     */
    @JvmStatic
    fun openAudioResource(resourceId: String, position: ResourcePosition? = null, currentTime: Int? = null) {
        coroutineScope.launch {
            // A supplied position wins; otherwise the saved one is used, and if that is null too,
            // return@launch ends the coroutine silently.
            val resolvedPosition = position ?: withContext(Dispatchers.IO) {
                AudioPreferences.getLastPosition(resourceId)
            } ?: return@launch
            
            // Only null triggers the lookup, so a caller passing 0 starts from the beginning even
            // when a saved start time exists.
            val resolvedCurrentTime = currentTime ?: withContext(Dispatchers.IO) {
                AudioPreferences.getStartMilliseconds(resourceId)
            }
            
            val request =
                MediaResourceAudioRequest(
                    resolvedPosition.saveToString(),
                    true,
                    resolvedCurrentTime,
                    true,
                )
            val source = MediaResourceAudioDataSource(resourceId)
            AudioController.getInstance().requestNavigation(source, request)

            // Add hist item
            submitAudioHistoryItem(resourceId, resolvedPosition)
        }
    }

    private suspend fun submitAudioHistoryItem(resourceId: String, position: ResourcePosition) {
        val historyManager = LogosServices.getHistoryManager(ApplicationUtility.getApplicationContext())
        val isRestoreMode = true
        var resourceInfo: IResourceInfo? = null

        // Load the resource info off the main thread
        val title = withContext(Dispatchers.IO) {
            resourceInfo = LogosServices.getLibraryCatalog().getResource(
                resourceId,
                ResourceFieldSet.ALL_TITLES,
            )
            IResourceInfoUtility.getBestTitle(resourceInfo)
        }

        // With no catalog entry, the history item is dropped instead of being saved without a
        // title.
        if (resourceInfo == null) {
            Log.w(TAG, "Resource info is null for resourceId: $resourceId. Dropping history item submission.")
            return
        }

        // The stored position string matches the one sent to the player in the request.
        val histItem =
            ResourcePanelHistoryItem(
                title,
                "",
                NavigationSource.OTHER,
                resourceId,
                position.saveToString(),
                null,
                null,
                isRestoreMode,
            )
        
        val historyRepository = LogosServices.getHistoryRepository(ApplicationUtility.getApplicationContext())
        historyRepository.addHistoryItem(histItem)
    }
}
