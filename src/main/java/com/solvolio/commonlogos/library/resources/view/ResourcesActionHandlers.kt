package com.solvolio.commonlogos.library.resources.view

import android.view.View
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.data.accounts.AccountUtility
import com.solvolio.digitallibrary.IResourceInfo

/**
 * Computes relevant aspects of the actions that can be taken on a set of resources
 */
class ResourcesActionHandlers(
    val infos: List<IResourceInfo>,
    private val isDownloadableMap: Map<String, Boolean>,
    private val isRemovableMap: Map<String, Boolean>,
    private val resourceDownloadPresenter: ResourceDownloadPresenter,
) {
    /**
     * True iff the items are downloadable
     */
    val isDownloadable: Boolean
        get() {
            // True when at least one entry is true; an empty map gives false.
            return isDownloadableMap.values.any { it }
        }

    /**
     * True if the download button should be enabled; it is greyed when there are too many items to download
     */
    val isDownloadableEnabled: Boolean
        get() {
            // Downloading is greyed out above 100 items, counting every selected info and not only
            // the downloadable ones: 101 selected disables it, 100 keeps it enabled.
            val maxDownload = 100
            return isDownloadable && infos.size <= maxDownload
        }

    /**
     * True iff the items are downloaded and thus removable
     */
    val isRemovable: Boolean
        get() {
            return isRemovableMap.values.any { it }
        }

    /**
     * True iff we can add these items to read-later (i.e. not all ready made read later and logged in)
     */
    val isAddableToReadLater: Boolean
        get() = infos.any { info -> !info.isInReadLater && AccountUtility.isAuthenticated }

    /**
     * True when at least one selected item is already in read later; false for an empty list.
     */
    val isRemovableFromReadLater: Boolean
        get() = infos.any { info -> info.isInReadLater }

    /**
     * Sets up the download button to react to presses
     */
    @JvmOverloads
    fun setupDownloadButtonHandler(downloadButton: View, alsoOnClick: () -> Unit = {}) {
        // Runs alsoOnClick first, then requests download of every selected id, including ones not
        // marked downloadable.
        downloadButton.setOnClickListener {
            alsoOnClick()
            val ids = infos.map { it.resourceId }
            resourceDownloadPresenter.onDownloadClicked(ids)
        }
    }

    /**
     * Sets up the remove button to react to presses
     */
    @JvmOverloads
    fun setupRemoveButtonHandler(downloadButton: View, alsoOnClick: () -> Unit = {}) {
        downloadButton.setOnClickListener {
            alsoOnClick()
            // Passes the whole info list, not ids, including items not marked removable.
            resourceDownloadPresenter.remove(infos)
        }
    }

    /**
     * Sets up the add to read later button to react to presses
     */
    fun setupAddToReadLaterButtonHandler(
        addToReadLaterButton: View,
        afterAdd: (itemCount: Int) -> Unit,
        alsoOnClick: () -> Unit,
    ) {
        addToReadLaterButton.setOnClickListener {
            alsoOnClick()
            // Skips items already in read later; afterAdd is handed on to the presenter.
            val readyMadeReadLater = infos.filter { !it.isInReadLater }
            val idsOfReadyMadeReadLater = readyMadeReadLater.map { it.resourceId }
            resourceDownloadPresenter.addToReadLater(idsOfReadyMadeReadLater, afterAdd)
        }
    }

    /**
     * Set up the remove from read later button to react to presses
     */
    fun setupRemoveFromReadLaterButtonHandler(
        removeFromReadLaterButton: View,
        alsoOnClick: () -> Unit,
    ) {
        removeFromReadLaterButton.setOnClickListener {
            alsoOnClick()
            // Only items currently in read later are sent for removal.
            val readyMadeReadLater = infos.filter { it.isInReadLater }
            val idsOfReadyMadeReadLater = readyMadeReadLater.map { it.resourceId }
            resourceDownloadPresenter.removeFromReadLater(idsOfReadyMadeReadLater)
        }
    }

    companion object
}
