package com.solvolio.workspace

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.PixelCopy
import android.view.View
import android.view.Window
import androidx.core.view.allViews
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.core.utility.subscription.SubscriptionOfT
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Takes [Bitmap] snapshots of worksheet sections and caches them on disk, so they can be displayed
 * as a placeholder for a section while it's loading.
 */
class WorkspaceSnapshotManager(private val context: Context, private val workspaceManager: IWorkspaceManager) {

    /** All subscribed [SnapshotListener]s. */
    private val listeners: MutableList<SnapshotListener> = ArrayList()

    /** Set of section ids that are pending a snapshot. */
    private val pendingSnapshots: MutableSet<String> = LinkedHashSet()

    /** The current cache key per section. */
    private val cacheKeys = LinkedHashMap<String, String>()

    /** [CoroutineScope] for coroutines initiated by the [WorkspaceSnapshotManager]. */
    private val coroutineScope = MainScope()

    /** The tag string for the View that needs to be snapshot. */
    private val snapshotTag = context.getString(R.string.snapshot_tag)

    /**
     * Whether a snapshot is currently pending to be captured for this [id].
     *
     * @param id The section id to check.
     *
     * @return Returns true if a snapshot is currently pending, false otherwise.
     */
    fun isPending(id: String): Boolean {
        return pendingSnapshots.contains(id)
    }

    /**
     * Provide a [SnapshotListener] to be called when a snapshot of a [Bitmap] is captured.
     */
    fun listenForSnapshot(listener: SnapshotListener): Subscription {
        listeners.add(listener)
        return SubscriptionOfT(listeners, listener)
    }

    /**
     * Attempts to retrieve a URL of a [Bitmap] snapshot on disk for this section.
     *
     * This method checks to see whether a [Bitmap] file associated with the [worksheetSectionId] is written to disk, and also
     * whether there is a [Bitmap] being asynchronously cached to disk, or [isPending].
     *
     * If [isPending] is true, we'll return a null URL, which is the signal to show the loading indicator. If a [Bitmap] file is written
     * to disk, we'll return the URL to that file. [Context] can be either the application or an Activity as we only need application
     * resources to detect current orientation.
     *
     * @param context The [Context] may be either an application or Activity context.
     * @param worksheetSectionId The workspace section ID we will search the on-disk cache for.
     * @return The [String] URL of the [Bitmap] image if it exists, or null if not.
     */
    fun getSnapshotUrl(context: Context, worksheetSectionId: String): String? {
        // These directories should always exist, but we're using File.mkdirs when
        // writing the image file, so just try to generate URLs and search for file contents in each
        val cacheDir = getCacheDirectory(context)
        val isPending = isPending(worksheetSectionId)
        // Look for the version with the current orientation first
        val currentOrientation = context.resources.configuration.orientation
        // Any value other than portrait, including undefined, maps to portrait.
        val alternateOrientation = getAlternateOrientation(currentOrientation)
        // if the current orientation isn't in the cache, we'll fall back to the opposite orientation
        val hasCurrentOrientation = File(getImagePath(worksheetSectionId, cacheDir, currentOrientation)).exists()
        val hasAlternateOrientation = File(getImagePath(worksheetSectionId, cacheDir, alternateOrientation)).exists()

        // if a snapshot is in the process of being saved to the file system, force the loading spinner
        // during this process.  Otherwise return the cached image if there is one.
        return when {
            // A pending snapshot takes priority over an existing file, so a stale image is never
            // shown while a new one is being captured.
            isPending -> null
            hasCurrentOrientation -> getImageUrl(worksheetSectionId, cacheDir, currentOrientation)
            hasAlternateOrientation -> getImageUrl(worksheetSectionId, cacheDir, alternateOrientation)
            else -> null
        }
    }

    /**
     * Takes a snapshot of the [view] for the section, notifies the listeners and saves it to the cache.
     */
    fun takeSnapshot(worksheetSectionId: String, view: View) {
        // The scope is MainScope, so the changes to pendingSnapshots, cacheKeys and listeners made
        // here stay on the main thread. Only cacheKeys is accessed under its own lock, since
        // saveBitmap writes it from a background thread.
        coroutineScope.launch {
            pendingSnapshots.add(worksheetSectionId)

            // A view with zero width or height has nothing to copy, so capture is skipped and the
            // result is treated as a failure.
            val bitmap: Bitmap? = if (view.height > 0 && view.width > 0) {
                val firstSnapshotView = getFirstSnapshotView(view)
                // The offset is measured on the outer section view, not on the tagged view picked
                // just above.
                val topPossibleOffset = getTopOffset(view, worksheetSectionId)
                getScreenshotFromView(firstSnapshotView, topPossibleOffset)
            } else {
                null
            }

            if (bitmap == null) {
                // PixelCopy fails sometimes
                // So just don't set persisted cache and we'll have a fresh snapshot next time
                Log.d("WorkspaceSnapshotMgr", "Snapshot failed")
                pendingSnapshots.remove(worksheetSectionId)
            } else {
                dispatchOnSnapshot(worksheetSectionId, bitmap)
                // Listeners receive the bitmap in memory before the PNG exists, so they never wait
                // for the disk write. The section stops being pending at this point, before the
                // file is written.
                pendingSnapshots.remove(worksheetSectionId)
                // Note: This should execute last
                val currentOrientation = view.resources.configuration.orientation
                val cacheDir = getCacheDirectory(view.context)
                // PNG compression runs off the main thread. The bitmap was captured above, so the
                // view is no longer needed.
                withContext(Dispatchers.Default) {
                    saveBitmap(worksheetSectionId, bitmap, cacheDir, currentOrientation)
                }
            }
        }
    }

    /**
     * Creates a [Bitmap] representing how [View] is drawn on the screen.
     *
     * @param view The view that should be used to construct the [Bitmap].
     * @param topOffset pixel value to adjust capture area for when [View] is not at the very top of the screen.
     *
     * @return Bitmap that represents the screenshot, or null if it couldn't be taken.
     */
    private suspend fun getScreenshotFromView(view: View, topOffset: Int): Bitmap? = suspendCancellableCoroutine { continuation ->
        val window = window
        // The size is checked again because the tagged view may have zero size even when the outer
        // view does not.
        if (window != null && view.width != 0 && view.height != 0) {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

            val bounds = Rect()
            view.getGlobalVisibleRect(bounds)
            // Shifts the copied region down past the toolbar and panel header. For example, a
            // visible top of 200 with an offset of 150 starts the copy at 350. PixelCopy scales
            // the source rectangle to fit the bitmap.
            bounds.top += topOffset

            try {
                PixelCopy.request(window, bounds, bitmap,  { result ->
                    if (result == PixelCopy.SUCCESS) {
                        continuation.resume(bitmap)
                    } else {
                        continuation.resume(null)
                    }
                }, Handler(Looper.myLooper() ?: Looper.getMainLooper()))
            } catch (ex: IllegalArgumentException) {
                continuation.resume(null)
            }
        } else {
            continuation.resume(null)
        }
    }

    /** Get the window for the associated activity. */
    private val window: Window?
        get() = (context as Activity).window

    /**
     * Returns the cache key for the specified worksheet section, generating a new one if not already present.
     */
    fun getCacheKey(worksheetSectionId: String): String {
        // A section's key is created on first request and then kept, so callers get the same key
        // until a save replaces it.
        return synchronized(cacheKeys) {
            cacheKeys[worksheetSectionId] ?: createCacheKey().also { cacheKeys[worksheetSectionId] = it }
        }
    }

    /**
     * Walks all cached snapshots and delete any for which a worksheetSectionId no longer exists.
     *
     * @param context The [Context] may be either an application or Activity context.
     */
    fun cleanSnapshots(context: Context) {
        // Walk and delete stale snapshots
        val cacheFolder = File(getCacheDirectory(context))
        // Run the cleanup code after a delay
        val caller = DispatcherCaller(3000) { cleanSnapshots(cacheFolder) }
        // Cleanup is deferred through DispatcherCaller with a delay of 3000 rather than run
        // immediately.
        caller.callSoon()
    }

    /**
     * Returns the file path of the cached image.
     *
     * @param worksheetSectionId The workspace section ID.
     * @param directory The cache directory the image is stored in.
     * @param currentOrientation Used to store and separate either the horizontal or vertical layout images.
     *
     * @return File path to the cached image.
     */
    private fun getImagePath(worksheetSectionId: String, directory: String, currentOrientation: Int): String {
        val orientationScheme = getOrientationName(currentOrientation)
        // Builds a name such as "<cache>/worksheets/abc_portrait_dark". Because the colour scheme
        // is part of the name, changing theme misses the cache. Section ids must not contain "_",
        // because cleanup reads the id as the text before the first "_".
        return directory + worksheetSectionId + "_" + orientationScheme + "_" + getColorScheme()
    }

    /**
     * Returns the file URI of the cached image.
     *
     * @param worksheetSectionId The workspace section ID.
     * @param directory The cache directory the image is stored in.
     * @param currentOrientation Used to store and separate either the horizontal or vertical layout images.
     *
     * @return The file URL string of the image.
     */
    private fun getImageUrl(worksheetSectionId: String, directory: String, currentOrientation: Int): String {
        val imagePath = getImagePath(worksheetSectionId, directory, currentOrientation)
        return "file:///" + imagePath.removePrefix("/")
    }

    /**
     * Get the cache directory for worksheets.
     */
    private fun getCacheDirectory(context: Context): String {
        return context.cacheDir.absolutePath + "/worksheets/"
    }

    /**
     * Calls all [SnapshotListener] subscribers for this section with
     * [onSnapshot()][SnapshotListener.onSnapshot].
     *
     * @param profilePicture The [Bitmap] image to return in the event listener.
     */
    private fun dispatchOnSnapshot(worksheetSectionId: String, profilePicture: Bitmap) {
        // filter builds a new list, so a listener can unsubscribe inside onSnapshot without
        // disturbing this loop.
        val matchingListeners = listeners.filter { it.sectionId == worksheetSectionId }

        for (listener in matchingListeners) {
            listener.onSnapshot(profilePicture)
        }
    }

    /**
     * Persists a copy of the [Bitmap] to a location in the application's cache directory.
     *
     * @param bitmap The last [Bitmap] that was captured.
     * @param directory The cache directory the image is stored in.
     * @param orientation Used to store and separate either the horizontal or vertical layout images.
     *
     * @return True if the write operation was successful, false otherwise.
     */
    internal fun saveBitmap(worksheetSectionId: String, bitmap: Bitmap, directory: String, orientation: Int): Boolean {
        var successful = false

        val url = getImagePath(worksheetSectionId, directory, orientation)
        val keyHashPosition = url.lastIndexOf("/")
        // The directory is taken from the path up to its last "/", so the trailing slash of the
        // cache directory is dropped.
        val directoryPath = url.substring(0, keyHashPosition)

        // Create the directory in case it has been removed
        val directoryFile = File(directoryPath)
        directoryFile.mkdirs()

        // Write the most recent bitmap to disk
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(url)
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            successful = true
        } catch (e: Exception) {
            Log.e("WorkspaceSnapshotMgr", "Error saving bitmap", e)
        } finally {
            // Once the stream is closed, replace the snapshot cache key
            // to force the section to be refreshed when rendered.
            out?.let { outputStream ->
                try {
                    outputStream.close()
                    // A fresh key is issued only after the stream closes, so anything keyed on the
                    // old value re-renders once the file is complete. The key is replaced whenever
                    // the stream was opened and closed, even if the write itself threw.
                    synchronized(cacheKeys) { cacheKeys[worksheetSectionId] = createCacheKey() }
                } catch (e: IOException) {
                    Log.e("WorkspaceSnapshotMgr", "Error closing bitmap output stream", e)
                }
            }
        }

        return successful
    }

    /** Returns the view marked by the [snapshotTag], or [view] itself if there is none. */
    private fun getFirstSnapshotView(view: View): View = view.allViews.firstOrNull { it.tag == snapshotTag } ?: view

    /** Returns the orientation opposite to [currentOrientation]. */
    private fun getAlternateOrientation(currentOrientation: Int): Int =
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) Configuration.ORIENTATION_LANDSCAPE
        else Configuration.ORIENTATION_PORTRAIT

    /**
     * Any value other than landscape, including undefined, is named portrait.
     */
    private fun getOrientationName(currentOrientation: Int): String =
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) "landscape"
        else "portrait"

    private fun getColorScheme(): String {
        val defaults = LogosServices.getDefaultSettingsModel(ApplicationUtility.getApplicationContext())
        // Locale.ROOT keeps file names identical whatever the device locale is.
        return defaults.colorScheme.name.lowercase(Locale.ROOT)
    }

    /** Creates a new random cache key. */
    private fun createCacheKey(): String = UUID.randomUUID().toString()

    /**
     * Walks the specified directory and removes any snapshot files whose section
     * no longer exists in the workspace.
     */
    private fun cleanSnapshots(cacheFolder: File) {
        Log.i("WorkspaceSnapshotMgr", "Removing old snapshots")

        coroutineScope.launch(Dispatchers.IO) {
            // Build a set of section ids
            val sections = workspaceManager.sections.map { it.id }.toSet()

            var deleteCount = 0
            // walkTopDown also descends into subdirectories, and only regular files are
            // considered.
            for (item in cacheFolder.walkTopDown().filter { it.isFile }) {
                val cachePath = item.absolutePath
                // The section id is the file name up to its first "_". All orientation and
                // colour-scheme variants of a removed section are deleted together.
                val fileSectionId = cachePath.substringAfterLast("/").substringBefore("_")

                if (!sections.contains(fileSectionId)) {
                    deleteCount++
                    File(item.absolutePath).delete()
                }
            }
            Log.i("WorkspaceSnapshotMgr", "Finished removing old snapshots. $deleteCount deleted")
        }
    }

    /** Gets the combined height of the toolbar row and the panel header when the section holds a resource, 0 otherwise. */
    private fun getTopOffset(view: View, worksheetSectionId: String): Int {
        val resourceInSection = workspaceManager.getResourceInSection(worksheetSectionId)
        return if (resourceInSection != null) {
            val toolbar: View? = view.findViewById(R.id.omnibox_toolbar_row)
            val toolbarHeight = toolbar?.height ?: 0
            val panelHeaderHeight = view.findViewById<View>(R.id.panel_specific_view_container)?.height ?: 0

            toolbarHeight + panelHeaderHeight
        } else {
            0
        }
    }

    /**
     * Listens to new snapshots for a given section.
     */
    interface SnapshotListener {
        /** The id of the section this listener is for. */
        val sectionId: String

        /**
         * Occurs when a new [Bitmap] snapshot is taken for this section.
         *
         * @param bitmap The [Bitmap] image snapshot.
         */
        fun onSnapshot(bitmap: Bitmap)
    }
}
