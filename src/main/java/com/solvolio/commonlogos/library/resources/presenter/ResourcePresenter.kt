/*
 * Routes library resource actions from the UI to audio playback, reading-progress storage and the
 * parent fragment. Audio selection runs in a coroutine on the IO dispatcher, launched from a
 * main-thread scope that lives as long as the presenter. Search and reading-plan requests are
 * passed straight to the fragment interface given at construction.
 */
package com.solvolio.commonlogos.library.resources.presenter

import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.audio.AudioPreferences
import com.solvolio.commonlogos.audio.AudioResourceLauncher
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import com.solvolio.commonlogos.readingprogress.ReadingProgressManager
import com.solvolio.data.tracking.ampli.ReadingPlanLaunchedCreationWizard
import com.solvolio.digitallibrary.IResourceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ResourcePresenter(private val libraryParentFragment: ILibraryParentFragment) {
    /**
     * MainScope gives a SupervisorJob on the main dispatcher, so one failing launch does not
     * cancel the others; each launch here switches to Dispatchers.IO for preference reads.
     */
    private val scope = MainScope()

    fun onAudioResourceSelected(resourceId: String) {
        scope.launch(Dispatchers.IO) {
            val lastPosition = AudioPreferences.getLastPosition(resourceId)
            val startMS = AudioPreferences.getStartMilliseconds(resourceId)
            // Opening and tracking happen only when a saved position exists, so with no position
            // the selection does nothing and no event is sent.
            if (lastPosition != null) {
                AudioResourceLauncher.openAudioResource(resourceId, lastPosition, startMS)
                TrackerUtility.sendEvent("Library", "Open Audio Resource", "resourceId", resourceId)
            }
        }
    }

    fun search(resourceInfo: IResourceInfo): Unit = libraryParentFragment.createSearchWorksheetSection(resourceInfo)

    fun resetReadingProgress(resourceId: String) {
        ReadingProgressManager.getInstance().resetReadingProgress(resourceId)
    }

    fun startReadingPlan(
        info: IResourceInfo,
        analyticsContext: ReadingPlanLaunchedCreationWizard.Context,
    ) = libraryParentFragment.showNewReadingPlanDialog(info, analyticsContext)
}
