/*
 * Loads one library resource's metadata into observable state and drives its download, update,
 * removal, cancellation, print-library membership and metadata refresh. getBookInfo fills
 * _bookInfo first. loadAssociatedMediaInfo then stores the related media lists, and
 * updateDownloadStatus and updateMediaDownloadsButton derive download and media-button state from
 * both. Most status work does nothing until _bookInfo holds a value, so a book must be loaded
 * before downloads are clicked. A single download listener, gated by registeredResourceId, turns
 * downloader callbacks into progress values and fresh status reads.
 */
package com.solvolio.commonlogos.resourceinfo.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.common.base.Predicate
import com.google.common.collect.Iterables
import com.google.common.collect.Lists
import com.solvolio.commonlogos.resourcedownload.IDownloadListener
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.commonlogos.resourceinfo.model.BookInfo
import com.solvolio.commonlogos.resourceinfo.model.DownloadButtonState
import com.solvolio.commonlogos.resourceinfo.model.DownloadDialogModel
import com.solvolio.commonlogos.resourceinfo.model.MediaDownloadModel
import com.solvolio.commonlogos.resourceinfo.model.MediaResourceInfos
import com.solvolio.commonlogos.resourceinfo.model.RefreshDialogState
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IPreferencesManager
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.ResourceBaggageInfo
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import com.solvolio.digitallibrary.ResourceManager
import java.util.stream.Collectors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Each flow below has a private or internal mutable backing field and a public read-only StateFlow
 * view, so screens observe state while only this class and helpers in the same module write it.
 */
class ResourceInfoViewModel(
    internal val libraryCatalog: ILibraryCatalog,
    private val preferencesManager: IPreferencesManager,
    private val accountsRepository: AccountsRepository,
    private val licenseManager: ILicenseManager
) : ViewModel() {

    /**
     * Resource whose download callbacks are applied. Callback ids are non-null, so while this is
     * null no event matches.
     */
    private var registeredResourceId: String? = null

    private val _currentlyDownloading = MutableStateFlow(false)
    private val _downloadProgress = MutableStateFlow(0)
    /**
     * Internal rather than private so download helpers in the same module can publish dialog and
     * button state.
     */
    internal val _showDownloadDialog = MutableStateFlow<DownloadDialogModel?>(null)
    private val _showRefreshDialog = MutableStateFlow<RefreshDialogState?>(null)
    internal val _downloadButtonState = MutableStateFlow<DownloadButtonState?>(null)
    private val _bookInfo = MutableStateFlow<BookInfo?>(null)
    private val _mediaDownloadModel = MutableStateFlow<MediaDownloadModel?>(null)

    /**
     * Holds only media entries that could have external baggage. It stays null until
     * setAssociatedMediaResourceInfos stores a value.
     */
    private var associatedMediaResourceInfos: MediaResourceInfos? = null

    /**
     * Matches media with caching turned off, which can only be used online.
     */
    private val onlineOnlyResourceInfoFilter =
        Predicate { resourceInfo: IResourceInfo ->
            !IResourceInfoUtility.isMediaCachingEnabled(resourceInfo)
        }

    /**
     * Needs both downloadability and caching. An entry with caching on but not downloadable falls
     * into neither this list nor the online-only one.
     */
    private val downloadableMediaInfoFilter =
        Predicate { resourceInfo: IResourceInfo ->
            JavaResourceInfoUtility.isDownloadable(resourceInfo) &&
                    IResourceInfoUtility.isMediaCachingEnabled(resourceInfo)
        }

    val currentlyDownloading: StateFlow<Boolean> get() = _currentlyDownloading

    val downloadProgress: StateFlow<Int> get() = _downloadProgress

    val showDownloadDialog: StateFlow<DownloadDialogModel?>
        get() = _showDownloadDialog

    val showRefreshDialog: StateFlow<RefreshDialogState?>
        get() = _showRefreshDialog

    val downloadButtonState: StateFlow<DownloadButtonState?>
        get() = _downloadButtonState

    val bookInfo: StateFlow<BookInfo?>
        get() = _bookInfo

    val mediaDownloadModel: StateFlow<MediaDownloadModel?>
        get() = _mediaDownloadModel

    /**
     * A recognized id is reloaded in full from the catalog. Otherwise the given info is kept, only
     * its print-library flag is refreshed, and the status update runs without a resource, so a
     * local download state is shown as EXTERNAL.
     */
    suspend fun getBookInfo(newBookInfo: BookInfo) {
        if (libraryCatalog.isRecognizedResourceId(newBookInfo.resourceId)) {
            getBookInfo(newBookInfo.resourceId)
        } else {
            _bookInfo.value = newBookInfo.copy(
                isInPrintLibrary = libraryCatalog.isResourceInPrintLibrary(newBookInfo.resourceId)
            )
            updateDownloadStatus()
        }
    }

    /**
     * Reads every field. If the catalog has no such resource, the error is logged and all state
     * stays as it was.
     */
    suspend fun getBookInfo(resourceId: String) {
        val resourceInfo = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet.ALL_FIELDS
        )
        if (resourceInfo == null) {
            Log.e(TAG, "resourceInfo is null for $resourceId")
        } else {
            var installedVersion: String? = null
            // Installed version is looked up only for local download states and stays null
            // otherwise.
            if (resourceInfo.downloadState.isLocal()) {
                installedVersion = ResourceManager.getInstance()
                    .getInstalledResourceVersion(resourceInfo.resourceId)
            }
            // True when the resource carries the "no-print-library" trait or the print-library
            // catalog is locked. It is stored as cannotAddToPrintLibrary. Example: trait absent
            // and catalog unlocked gives false.
            val isPrintLibraryVisible = (
                    resourceInfo.traits?.contains("no-print-library") ?: false
                    ) || !licenseManager.isPrintLibraryCatalogUnlocked()
            _bookInfo.value = BookInfo(
                resourceId = resourceInfo.resourceId,
                title = resourceInfo.title,
                authors = resourceInfo.authors,
                copyright = resourceInfo.copyright,
                description = resourceInfo.description,
                downloadState = resourceInfo.downloadState,
                series = resourceInfo.series,
                version = resourceInfo.version,
                localVersion = installedVersion,
                customTitle = resourceInfo.customTitle,
                rating = resourceInfo.rating,
                userTags = resourceInfo.userTags,
                isInPrintLibrary = resourceInfo.isInPrintLibrary,
                cannotAddToPrintLibrary = isPrintLibraryVisible
            )

            // Media lists load before the status and button updates so those updates can read
            // associatedMediaResourceInfos. When the lists change, setAssociatedMediaResourceInfos
            // also runs both updates, so they may run twice.
            loadAssociatedMediaInfo(resourceInfo)

            updateDownloadStatus(resourceInfo)
            updateMediaDownloadsButton(resourceInfo)
            // Refresh when the catalog says so, or when the user is signed in and the resource is
            // neither downloadable nor in the print library. Example: signed in, not downloadable,
            // already in print library means no refresh unless needsRefresh is true.
            if (resourceInfo.needsRefresh() || ((accountsRepository.isAuthenticated
                        && !JavaResourceInfoUtility.isDownloadable(resourceInfo))
                        && !resourceInfo.isInPrintLibrary)
            ) {
                startRefreshingMetadata(resourceInfo.resourceId)
            }
        }
    }

    /**
     * Needs a loaded book with a title. A missing book also takes the logging branch and logs a
     * null id. After adding, the book is reloaded through getBookInfo(BookInfo) so the
     * print-library flag is read back from the catalog.
     */
    suspend fun addToPrintLibrary() {
        val bookInfo = _bookInfo.value
        if (bookInfo?.title == null) {
            Log.e(TAG, "Missing title: ${bookInfo?.resourceId}")
        } else {
            libraryCatalog.addToPrintLibrary(
                null,
                bookInfo.resourceId,
                bookInfo.title
            )
            getBookInfo(bookInfo)
        }
    }

    /**
     * Does nothing when no book is loaded. Otherwise removes it and reloads it the same way as
     * after adding.
     */
    suspend fun removeFromPrintLibrary() {
        _bookInfo.value?.let {
            libraryCatalog.removeFromPrintLibrary(it.resourceId)
            getBookInfo(it)
        }
    }

    /**
     * Cancellation work runs on the IO dispatcher.
     */
    suspend fun cancelDownload(resourceId: String?) {
        withContext(Dispatchers.IO) {
            cancelDownloadWork(resourceId)
        }
    }

    /**
     * Ignored when no book is loaded or the catalog cannot find the id.
     */
    suspend fun onDownloadClicked(resourceId: String) {
        withContext(Dispatchers.IO) {
            if (_bookInfo.value != null) {
                val resourceInfo = libraryCatalog.getResource(
                    resourceId,
                    ResourceFieldSet.ALL_FIELDS
                )
                if (resourceInfo != null) {
                    // Same rule as in getBookInfo: the trait or a locked print-library catalog
                    // means the resource cannot be added.
                    val isVisible =
                        if (resourceInfo.traits != null &&
                            resourceInfo.traits.contains("no-print-library")
                        ) {
                            true
                        } else {
                            !licenseManager.isPrintLibraryCatalogUnlocked()
                        }
                    // A resource already in the print library, or one that could be added to it,
                    // starts downloading at once and its status is refreshed. Every other case
                    // goes to onDownloadClickedWork with this ViewModel.
                    if (resourceInfo.isInPrintLibrary || !isVisible) {
                        startDownloadWork(resourceId)
                        updateDownloadStatus(resourceInfo)
                    } else {
                        onDownloadClickedWork(this@ResourceInfoViewModel, resourceId)
                    }
                }
            }
        }
    }

    /**
     * A null id does nothing. Progress resets to 0 and the downloading flag is set before
     * switching to IO, so observers see the new state at once.
     */
    suspend fun onUpdateClicked(resourceId: String?) {
        resourceId?.let {
            _downloadProgress.value = 0
            _currentlyDownloading.value = true
            withContext(Dispatchers.IO) {
                onUpdateClickedWork(it)
            }
        }
    }

    /**
     * Unlike startDownload and onUpdateClicked, this resets progress and sets the downloading flag
     * even for a null id, then passes the id on as given.
     */
    suspend fun removeDownload(resourceId: String?) {
        _downloadProgress.value = 0
        _currentlyDownloading.value = true
        withContext(Dispatchers.IO) {
            removeDownloadWork(resourceId)
        }
    }

    /**
     * Null ids are ignored. Otherwise progress and flag are reset before the IO work, as in
     * onUpdateClicked.
     */
    suspend fun startDownload(resourceId: String?) {
        resourceId?.let {
            _downloadProgress.value = 0
            _currentlyDownloading.value = true
            withContext(Dispatchers.IO) {
                startDownloadWork(resourceId)
            }
        }
    }

    /**
     * Only one id is tracked, so a later call replaces the earlier one. The same listener object
     * is registered each time.
     */
    fun registerProgressListener(resourceId: String?) {
        if (resourceId != null) {
            registeredResourceId = resourceId
            ResourceAndBaggageDownloader.registerProgressListener(downloadListener)
        }
    }

    /**
     * Clearing the id first stops any late callback from matching.
     */
    fun unregisterProgressListener() {
        registeredResourceId = null
        ResourceAndBaggageDownloader.unregisterProgressListener(downloadListener)
    }

    /**
     * The dialog shows PROCESSING during a manual resource and license update. Then only the
     * NEEDS_REFRESH field is read back: FAILURE if it still needs refresh, SUCCESS otherwise,
     * including when the resource is no longer found.
     */
    private suspend fun startRefreshingMetadata(resourceId: String) {
        _showRefreshDialog.value = RefreshDialogState.PROCESSING
        libraryCatalog.manuallyUpdateResourceAndLicense(resourceId)
        val resourceInfo = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet(ResourceField.NEEDS_REFRESH)
        )
        _showRefreshDialog.value = if (resourceInfo != null && resourceInfo.needsRefresh()
        ) RefreshDialogState.FAILURE else RefreshDialogState.SUCCESS
    }

    /**
     * Returns early unless the resource names associated media, is an audio target, or is itself a
     * media resource.
     */
    private suspend fun loadAssociatedMediaInfo(resourceInfo: IResourceInfo) {
        var associatedMediaName = IResourceInfoUtility.getAssociatedMediaName(resourceInfo)
        if ((associatedMediaName.isNullOrEmpty() &&
            !IResourceInfoUtility.isAudioTarget(resourceInfo)) &&
            !IResourceInfoUtility.isMediaResourceType(resourceInfo)) {
            return
        }

        // A media resource is its own associated media, but only when it could have external
        // baggage.
        if (IResourceInfoUtility.isMediaResourceType(resourceInfo)) {
            if (!IResourceInfoUtility.couldHaveExternalBaggage(resourceInfo)) {
                return
            }

            val associatedMediaResourceInfos = MediaResourceInfos(
                emptyList(),
                listOf(resourceInfo),
            )
            setAssociatedMediaResourceInfos(
                resourceInfo,
                associatedMediaResourceInfos
            )
        } else {
            val audioTargetId = IResourceInfoUtility.getAudioTargetId(resourceInfo)
            associatedMediaName = IResourceInfoUtility.getAssociatedMediaName(resourceInfo)
            val associatedMediaResourceInfos = Lists.newArrayList<IResourceInfo>()
            val audioSourceResourceInfos = Lists.newArrayList<IResourceInfo>()
            // Associated media are looked up by name with all fields.
            associatedMediaName?.let { mediaName ->
                val requestedFields = ResourceFieldSet.ALL_FIELDS
                associatedMediaResourceInfos.addAll(
                    libraryCatalog.getAssociatedMediaResourceInfos(
                        mediaName,
                        requestedFields
                    )
                )
            }
            // Audio source ids are resolved one by one. Ids the catalog cannot find are dropped,
            // and sources already in the associated list are skipped so no entry appears in both
            // lists.
            audioTargetId?.let { targetId ->
                audioSourceResourceInfos.addAll(
                    libraryCatalog.getAudioSourceResourceIds(targetId)
                        .mapNotNull {
                            libraryCatalog.getResource(
                                it,
                                ResourceFieldSet.ALL_FIELDS
                            )
                        }
                        .filter {
                            !JavaResourceInfoUtility.foundIn(associatedMediaResourceInfos, it)
                        }
                )
            }

            // The resource being shown is removed from both lists so it never lists itself as
            // related media.
            IResourceInfoUtility.remove(associatedMediaResourceInfos, resourceInfo.resourceId)
            IResourceInfoUtility.remove(audioSourceResourceInfos, resourceInfo.resourceId)

            val associatedMediaInfos = MediaResourceInfos(
                audioSourceResourceInfos,
                associatedMediaResourceInfos,
            )

            // Stored only when at least one list has entries. Otherwise any earlier stored value
            // is left in place.
            if (associatedMediaInfos.associatedMediaResourceInfos.isNotEmpty() ||
                associatedMediaInfos.audioSourceResourceInfos.isNotEmpty()
            ) {
                setAssociatedMediaResourceInfos(
                    resourceInfo,
                    associatedMediaInfos
                )
            }
        }
    }

    /**
     * Skips null input and input equal to the stored value, which avoids redundant status and
     * button updates.
     */
    private suspend fun setAssociatedMediaResourceInfos(
        resourceInfo: IResourceInfo,
        newAssociatedMediaResourceInfos: MediaResourceInfos?
    ) {
        if (newAssociatedMediaResourceInfos == null ||
            associatedMediaResourceInfos == newAssociatedMediaResourceInfos
        ) {
            return
        }
        // Both lists keep only entries that could have external baggage before being stored. The
        // status and button are then recomputed from the new value.
        val audioSourceResourceInfos = newAssociatedMediaResourceInfos.audioSourceResourceInfos.stream()
            .filter(IResourceInfoUtility::couldHaveExternalBaggage)
            .collect(Collectors.toList())
        val associatedMediaResourceInfos = newAssociatedMediaResourceInfos.associatedMediaResourceInfos.stream()
            .filter(IResourceInfoUtility::couldHaveExternalBaggage)
            .collect(Collectors.toList())

        this.associatedMediaResourceInfos = MediaResourceInfos(
            audioSourceResourceInfos,
            associatedMediaResourceInfos
        )

        updateDownloadStatus(resourceInfo)
        updateMediaDownloadsButton(resourceInfo)
    }

    /**
     * Reloads the resource by id. If it cannot be found, nothing changes.
     */
    internal suspend fun updateDownloadStatus(resourceId: String) {
        val resourceInfo = libraryCatalog.getResource(
            resourceId,
            ResourceFieldSet.ALL_FIELDS
        )
        if (resourceInfo != null) {
            updateDownloadStatus(resourceInfo)
        }
    }

    /**
     * Does nothing until a book is loaded. Values come from the given resource when present. With
     * no resource, the book's own values are kept, but a local download state is downgraded to
     * EXTERNAL.
     */
    private suspend fun updateDownloadStatus(resourceInfo: IResourceInfo? = null) {
        _bookInfo.value?.let { bookInfo ->
            withContext(Dispatchers.IO) {
                var downloadState = bookInfo.downloadState
                var version = bookInfo.version
                var installedVersion = bookInfo.localVersion
                var isAddedToPrintLibrary = bookInfo.isInPrintLibrary

                resourceInfo?.let {
                    downloadState = it.downloadState
                    version = it.version
                    isAddedToPrintLibrary = it.isInPrintLibrary

                    installedVersion = if (downloadState.isLocal())
                        ResourceManager.getInstance().getInstalledResourceVersion(it.resourceId)
                    else
                        null
                } ?: run {
                    if (bookInfo.downloadState?.isLocal() == true) {
                        downloadState = DownloadState.EXTERNAL
                    }
                }

                // Once cannotAddToPrintLibrary is true it stays true. Otherwise it is recomputed
                // from the license, so false with a locked catalog becomes true.
                val isPrintLibraryVisible = if(bookInfo.cannotAddToPrintLibrary == true) {
                    true
                } else {
                    !licenseManager.isPrintLibraryCatalogUnlocked()
                }

                _bookInfo.value = bookInfo.copy(
                    downloadState = downloadState,
                    version = version,
                    localVersion = installedVersion,
                    isInPrintLibrary = isAddedToPrintLibrary,
                    cannotAddToPrintLibrary = isPrintLibraryVisible,
                )
                // The core update gets the book just written, or the captured copy if the value
                // has since become null.
                updateDownloadStatusCore(resourceInfo, _bookInfo.value ?: bookInfo)
            }
        }
    }

    /**
     * Publishes a model only when there is downloadable media and a loaded resource id. Otherwise
     * the previous model stays.
     */
    private fun updateMediaDownloadsButton(resourceInfo: IResourceInfo) {
        val downloadableMediaResources = getDownloadableAssociatedMediaResourceInfos()
        val resourceId = _bookInfo.value?.resourceId
        if (!downloadableMediaResources.isNullOrEmpty() && resourceId != null) {
            val audioSourceResources = associatedMediaResourceInfos?.audioSourceResourceInfos
                ?: emptyList()
            var defaultNarrator: String? = null
            // A default narrator is chosen only for audio targets with more than one source. The
            // first source's narrator is the default, replaced by the saved source's narrator if
            // that id is in the list. Example: sources [A, B] with B saved gives B's narrator, and
            // C saved gives A's. A single source leaves it null.
            if (IResourceInfoUtility.isAudioTarget(resourceInfo)) {
                if (audioSourceResources.size > 1) {
                    defaultNarrator =
                        IResourceInfoUtility.getNarratorFromTraits(audioSourceResources[0])
                    val savedAudioSourceId = preferencesManager
                        .getAudioSourceResourceId(resourceId)
                    if (savedAudioSourceId != null) {
                        for (audioSourceInfo in audioSourceResources) {
                            if (audioSourceInfo.resourceId == savedAudioSourceId) {
                                defaultNarrator =
                                    IResourceInfoUtility.getNarratorFromTraits(audioSourceInfo)
                            }
                        }
                    }
                }
            }

            _mediaDownloadModel.value = MediaDownloadModel(
                resourceId,
                defaultNarrator,
                associatedMediaResourceInfos,
                downloadableMediaResources,
                IResourceInfoUtility.isAudioTarget(resourceInfo)
            )
        }
    }

    /**
     * Callbacks for any id other than registeredResourceId are ignored.
     */
    private val downloadListener = object : IDownloadListener {
        override fun onProgressUpdate(resourceId: String, progress: Float) {
            if (registeredResourceId == resourceId) {
                // Progress is truncated, so 42.9 becomes 42, and each update reasserts the
                // downloading flag.
                _downloadProgress.value = progress.toInt()
                _currentlyDownloading.value = true
            }
        }

        // The flag clears whether the download finished, was cancelled or was removed. Status is
        // reread in viewModelScope because the callback cannot suspend.
        override fun onDownloadComplete(resourceId: String, cancelledOrRemoved: Boolean) {
            if (registeredResourceId == resourceId) {
                _currentlyDownloading.value = false
                viewModelScope.launch {
                    updateDownloadStatus(resourceId)
                }
            }
        }

        // Baggage changes only trigger a status reread, leaving progress and flag as they are.
        override fun onBaggageDownloadStateChange(resourceId: String, baggageInfo: ResourceBaggageInfo) {
            if (registeredResourceId == resourceId) {
                viewModelScope.launch {
                    updateDownloadStatus(resourceId)
                }
            }
        }
    }

    /**
     * Associated media come first, then audio sources. The result is empty when no media are
     * stored.
     */
    internal fun getOnlineOnlyAssociatedMediaResourceInfos(): List<IResourceInfo> {
        return associatedMediaResourceInfos?.let {
            Lists.newArrayList(
                Iterables.concat(
                    Iterables.filter(
                        it.associatedMediaResourceInfos,
                        onlineOnlyResourceInfoFilter,
                    ),
                    Iterables.filter(
                        it.audioSourceResourceInfos,
                        onlineOnlyResourceInfoFilter,
                    ),
                )
            )
        } ?: emptyList()
    }

    /**
     * Same order and empty case as the online-only list, using the downloadable filter.
     */
    private fun getDownloadableAssociatedMediaResourceInfos(): List<IResourceInfo> {
        return associatedMediaResourceInfos?.let {
            Lists.newArrayList(
                Iterables.concat(
                    Iterables.filter(
                        it.associatedMediaResourceInfos,
                        downloadableMediaInfoFilter,
                    ),
                    Iterables.filter(
                        it.audioSourceResourceInfos,
                        downloadableMediaInfoFilter,
                    ),
                )
            )
        } ?: emptyList()
    }

    companion object {
        /**
         * Log tag for errors from this class.
         */
        private val TAG = ResourceInfoViewModel::class.java.name

        /**
         * The factory ignores modelClass and always returns assistedFactory.create(). The
         * unchecked cast is only correct when the requested type is this ViewModel.
         */
        fun provideFactory(assistedFactory: Factory): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create() as T
                }
            }
        }
    }

    /**
     * Supplies fully built instances, so the constructor dependencies come from whoever implements
     * it.
     */
    interface Factory {
        fun create(): ResourceInfoViewModel
    }
}
