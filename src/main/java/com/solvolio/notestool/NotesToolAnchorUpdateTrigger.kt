/*
 * Decides when to ask the notes sync service to update note anchors. It does this by watching two
 * signals: download-complete broadcasts, and library catalog reports of changed resource info.
 * Both signals feed one "resource changed" flag, which is persisted in private SharedPreferences
 * so it survives restarts. The catalog state and the sync service's own activity gate the request.
 * start() must be called once to register the receiver and, after the version baseline loads, the
 * catalog listener. The last-run time lives only in memory, so each new process may request an
 * update right away.
 */
package com.solvolio.notestool

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.util.Log
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.resourcedownload.ResourceDownloadService
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress
import com.solvolio.digitallibrary.LibraryCatalogUpdateState
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import java.util.Date

object NotesToolAnchorUpdateTrigger {
    private val sharedPreferences: SharedPreferences = ApplicationUtility.getApplicationContext().getSharedPreferences(
        NotesToolAnchorUpdateTrigger::class.java.name,
        Context.MODE_PRIVATE
    )
    /**
     * Always change this through setResourceChanged so the stored preference stays in step with
     * it.
     */
    private var resourceChanged = false
    /**
     * Starting at zero means the hourly gate in updateAnchors passes on the first qualifying call.
     */
    private var lastRunTime = 0L
    private val UPDATE_IN_PROGRESS_STATES = setOf(
        LibraryCatalogUpdateState.UPDATE_STARTING,
        LibraryCatalogUpdateState.UPDATE_PROGRESSING
    )
    private val RESOURCE_FIELDS = ResourceFieldSet(
        ResourceField.RESOURCE_ID,
        ResourceField.VERSION,
        ResourceField.DOWNLOAD_STATE
    )

    // Whether a library catalog update is occurring. Anchor update jobs should not run during this time.
    private var libCatUpdateInProgress = false
    private val libraryCatalog: LibraryCatalog = CommonLogosServices.getLibraryCatalog()
    /**
     * Baseline of resource id to version, replaced once by the initial catalog load and then
     * updated in place as changes arrive.
     */
    private var resourceVersions = mutableMapOf<String, String>()

    init {
        // Restores a flag left set by an earlier run; a stored false leaves the field untouched.
        setResourceChanged(sharedPreferences.getBoolean("ResourceChanged", false))
    }

    fun start() {
        Log.d("NoteAnchorUpdateTrigger", "Starting NotesToolAnchorUpdateTrigger")
        monitorResourceDownloads()
        monitorResourceVersionChanges()
    }

    // Listen for new resource downloads
    private fun monitorResourceDownloads() {
        ApplicationUtility.getApplicationContext().registerReceiver(
            resourceDownloadedReceiver,
            IntentFilter(ResourceDownloadService.getDownloadCompleteAction())
        )
    }

    // Get the initial Versions of all the resources
    private fun monitorResourceVersionChanges() {
        libraryCatalog
            .getAllResourceIdsAndMetadataVersionsAsync()
            .thenAccept {
                // The listener is added only after the baseline is in place, so version
                // comparisons never run against an empty map.
                resourceVersions = it
                libraryCatalog.addLibraryCatalogUpdateListener(libraryCatalogUpdateListener)
            }
    }

    private val libraryCatalogUpdateListener: LibraryCatalogUpdateListener = object : LibraryCatalogUpdateListener {
        override fun onLibraryCatalogUpdated(kind: LibraryCatalogUpdateState, progress: LibraryCatalogUpdateProgress?) {
            Log.d("NoteAnchorUpdateTrigger", "Library Catalog updated state: $kind")
            // Only STARTING and PROGRESSING count as busy; any other state clears the flag and
            // tries an update.
            libCatUpdateInProgress = UPDATE_IN_PROGRESS_STATES.contains(kind)
            if (!libCatUpdateInProgress) {
                updateAnchors()
            }
        }

        override fun onResourceInfoUpdated(resourceIds: List<String>) {
            Log.d("NoteAnchorUpdateTrigger", "Resource info updated")
            handleResourceVersionChange(resourceIds)
        }
    }

    // If any resources in the list have a new version and are not local, flip the resourceChanged boolean to true
    private fun handleResourceVersionChange(resIds: List<String>) {
        libraryCatalog.getResourceInfosForResourceIdsAsync(
            resIds, RESOURCE_FIELDS
        ).thenAccept { latestResInfos: List<IResourceInfo> ->
            if (resourceChanged) {
                setResourceChanged(true)
                return@thenAccept
            }
            for (resInfo in latestResInfos) {
                val resourceId = resInfo.resourceId
                val version = resInfo.version
                val downloaded = resInfo.downloadState.isLocal
                // An id missing from the baseline reads as null, so it always counts as a new
                // version.
                val newVersion = version != resourceVersions[resourceId]

                if (newVersion) {
                    resourceVersions[resourceId] = version
                }
                // For example, baseline "A"→"1" and the catalog reports "2" while "A" is not
                // local: the flag is set and the loop stops. Any later ids in the batch keep their
                // old versions.
                if (newVersion && !downloaded) {
                    setResourceChanged(true)
                    return@thenAccept
                }
            }
            setResourceChanged(false)
        }
    }

    // Listen for new resources downloads and call updateAnchors
    private val resourceDownloadedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is checked again even though the filter already limits the broadcasts.
            if (intent.action == ResourceDownloadService.getDownloadCompleteAction()) {
                Log.d("NoteAnchorUpdateTrigger", "Resource downloaded")
                setResourceChanged(true)
                updateAnchors()
            }
        }
    }

    private fun updateAnchors() {
        Log.d(
            "NoteAnchorUpdateTrigger",
            "updateAnchors libCatUpdateInProgress: $libCatUpdateInProgress, resource changed: $resourceChanged"
        )
        // Run at most once an hour
        if (!libCatUpdateInProgress && resourceChanged &&
            Date().after(Date(lastRunTime + 3600000L))) {
            val notesToolSyncService: INotesToolSyncService = CommonLogosServices.getNotesToolSyncService()
            // While syncing, nothing changes; the flag stays set, so a later trigger retries.
            if (!notesToolSyncService.isSyncing()) {
                Log.d("NoteAnchorUpdateTrigger", "Requesting anchors are updated")
                setResourceChanged(false)
                CommonLogosServices.getNotesToolSyncService().updateAnchors()
                lastRunTime = Date().time
            }
        }
    }


    private fun setResourceChanged(changed: Boolean) {
        // The preference is written only on a real change, and apply() saves it in the background.
        if (resourceChanged != changed) {
            resourceChanged = changed
            sharedPreferences.edit().putBoolean("ResourceChanged", changed).apply()
        }
    }
}
