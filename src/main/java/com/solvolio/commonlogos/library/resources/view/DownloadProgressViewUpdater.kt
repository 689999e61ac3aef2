package com.solvolio.commonlogos.library.resources.view

import android.view.View
import android.widget.ImageView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcedownload.IDownloadListener
import com.solvolio.commonlogos.resourcedownload.ResourceAndBaggageDownloader
import com.solvolio.core.android.ContextUtility
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.JavaResourceInfoUtility
import com.solvolio.digitallibrary.ResourceBaggageInfo
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This class provides functionality for tracking synced resource download progress, and handling the
 * display of resource download progress and resource availability for a download progress view.
 */
class DownloadProgressViewUpdater {

    enum class DownloadButtonState {
        AVAILABLE,
        UNAVAILABLE,
        DOWNLOADING,
        DOWNLOADED,
    }

    /** The resource info for the resource for this download progress view. */
    private var resourceInfo: IResourceInfo? = null

    /** The [CircularProgressBar] view used to display download progress. */
    private var progressCircle: CircularProgressBar? = null

    /** The [ImageView] instance to use for the download button. */
    private var downloadButton: ImageView? = null

    /** The last state applied to the download button. */
    private var lastAppliedState: DownloadButtonState? = null

    /**
     * The CoroutineScope used for download state updates. It is recreated when the view gets attached and
     * cancelled when the view gets detached.
     */
    private var scope = MainScope()

    /** Handler for download progress events. */
    private val downloadListener = object : IDownloadListener {

        override fun onProgressUpdate(resourceId: String, progress: Float) {
            // The state is applied on the main scope, and the id is compared when the coroutine
            // runs, so updates for a resource this view no longer shows are ignored. Once the
            // scope is cancelled on detach, launches do nothing.
            scope.launch {
                if (resourceInfo?.resourceId == resourceId) {
                    setDownloadButton(DownloadButtonState.DOWNLOADING, progress)
                }
            }
        }

        override fun onDownloadComplete(resourceId: String, cancelledOrRemoved: Boolean) {
            scope.launch {
                if (resourceInfo?.resourceId == resourceId) {
                    // A cancelled or removed download leaves the resource downloadable again.
                    val newState = if (cancelledOrRemoved) {
                        DownloadButtonState.AVAILABLE
                    } else {
                        DownloadButtonState.DOWNLOADED
                    }
                    setDownloadButton(newState)
                }
            }
        }

        override fun onBaggageDownloadStateChange(resourceId: String, baggageInfo: ResourceBaggageInfo) {
            if (resourceInfo?.resourceId == resourceId) {
                scope.launch {
                    getDownloadState()
                }
            }
        }
    }

    /**
     * Sets the resource and the views used to display its download state.
     */
    fun initialize(resourceInfo: IResourceInfo, progressCircle: CircularProgressBar, downloadButton: ImageView) {
        this.resourceInfo = resourceInfo
        this.progressCircle = progressCircle
        this.downloadButton = downloadButton
        // Progress values passed to the circle are read against this maximum.
        progressCircle?.progressMax = 10000f
    }

    /**
     * Called to prep this view updater to track download state when the view is attached to the screen.
     */
    suspend fun onViewAttachedToWindow() {
        // Detach cancels the scope, and a cancelled scope cannot launch again, so a new one is
        // needed before the listener is registered and state is read.
        scope.cancel() // Start with a fresh coroutine scope - this cancels the existing one
        scope = MainScope()

        ResourceAndBaggageDownloader.registerProgressListener(downloadListener)
        getDownloadState()
    }

    /**
     * Called to remove the download progress listener and pause download state updates when the view is detached from
     * the screen.
     */
    fun onViewDetachedFromWindow() {
        ResourceAndBaggageDownloader.unregisterProgressListener(downloadListener)
        // Cancelling after unregistering drops any state updates already queued by the listener.
        scope.cancel()
    }

    /**
     * Sets up the download button based on the state of the resource (available, unavailable, downloading,
     * downloaded).
     */
    suspend fun getDownloadState() {
        val info = resourceInfo ?: return
        val resourceId = info.resourceId
        if (ResourceAndBaggageDownloader.hasBaggage(resourceId)) {
            // If resource has baggage, return downloaded if the baggage is downloaded, or remote
            // if otherwise. A download or removal in progress takes priority over the state of the baggage.
            if (ResourceAndBaggageDownloader.isDownloadInProgress(resourceId) || ResourceAndBaggageDownloader.isRemovalInProgress(resourceId)) {
                val progress = ResourceAndBaggageDownloader.getDownloadProgress(resourceId)
                setDownloadButton(DownloadButtonState.DOWNLOADING, progress)
            } else if (ResourceAndBaggageDownloader.isDownloadAllowed(resourceId)) {
                // Launched rather than awaited, so getDownloadState() returns before the button is
                // set for this branch.
                scope.launch {
                    val isRemote = withContext(Dispatchers.IO) {
                        ResourceAndBaggageDownloader.isResourceOrBaggageRemote(resourceId)
                    }
                    // The remote check runs off the main thread, so resourceInfo may have been
                    // replaced by initialize() in the meantime. A result for a different resource
                    // is dropped.
                    if (resourceInfo?.resourceId == resourceId) {
                        setDownloadButton(if (isRemote) DownloadButtonState.AVAILABLE else DownloadButtonState.DOWNLOADED)
                    }
                }
            } else {
                setDownloadButton(DownloadButtonState.UNAVAILABLE)
            }
        } else if (ResourceAndBaggageDownloader.isResourceRemote(resourceId) && JavaResourceInfoUtility.isDownloadable(info)) {
            setDownloadButton(DownloadButtonState.AVAILABLE)
        } else if (ResourceAndBaggageDownloader.isDownloadInProgress(resourceId)) {
            // Without baggage, no progress is read here, so the circle is set to 0 until the next
            // progress event.
            setDownloadButton(DownloadButtonState.DOWNLOADING)
        } else if (ResourceAndBaggageDownloader.isDownloadAllowed(resourceId)) {
            setDownloadButton(DownloadButtonState.DOWNLOADED)
        } else {
            setDownloadButton(DownloadButtonState.UNAVAILABLE)
        }
    }

    /**
     * Update the background style for the download / progress button.
     */
    private fun setDownloadButton(state: DownloadButtonState, progress: Float = 0f) {
        // Does nothing until initialize() has supplied a button attached to a context.
        if (downloadButton?.context == null) return

        if (state == DownloadButtonState.DOWNLOADING) {
            progressCircle?.progress = progress
        }

        // Progress is pushed before the same-state check so repeated DOWNLOADING updates keep
        // moving the circle, while the view styling below is applied only when the state actually
        // changes.
        if (state == lastAppliedState) {
            return
        }

        lastAppliedState = state

        val context = downloadButton!!.context
        // Every state uses this default color except DOWNLOADED, which overrides it.
        var downloadButtonColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.libraryItemIconColor)
        when (state) {
            DownloadButtonState.AVAILABLE -> {
                downloadButton?.setImageResource(R.drawable.ic_download)
                downloadButton?.visibility = View.VISIBLE
                progressCircle?.visibility = View.INVISIBLE
            }
            DownloadButtonState.UNAVAILABLE -> {
                downloadButton?.visibility = View.INVISIBLE
                progressCircle?.visibility = View.INVISIBLE
            }
            DownloadButtonState.DOWNLOADING -> {
                downloadButton?.visibility = View.INVISIBLE
                progressCircle?.visibility = View.VISIBLE
            }
            DownloadButtonState.DOWNLOADED -> {
                downloadButton?.setImageResource(R.drawable.ic_checkmark)
                downloadButtonColor = ContextUtility.obtainStyledColorAttribute(context, R.attr.iconColorSecondary)
                downloadButton?.visibility = View.VISIBLE
                progressCircle?.visibility = View.INVISIBLE
            }
        }
        // Applied in every state, including the ones that hide the button.
        downloadButton?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(downloadButtonColor, BlendModeCompat.SRC_ATOP)
    }
}
