/*
 * Keeps the user's collection list and selected collection, persists the selection in
 * SharedPreferences, and notifies registered callbacks when either changes. loadCollections
 * fetches the list on the IO dispatcher and applies it on the main thread. selectedCollection may
 * only be read after a list has been set, because it checks isInitialized. The picker dialog lists
 * TOP_BIBLES first, then the loaded collections, and each choice goes through
 * setSelectedCollectionInfo. close dismisses the dialog and cancels the scope.
 */
package com.solvolio.commonlogos.resourcecollections

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo.Companion.TOP_BIBLES
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ResourceCollectionListClient serves a list of resource collections for the current user.
// The owning class calls `loadCollections` to asynchronously fetch the current list.
// The list is "ready" after hasCollections returns true.
class ResourceCollectionListClient(
    private val preferences: SharedPreferences,
    private val selectedCollectionKey: String
) : Closeable {

    private val changeListeners = mutableListOf<OnChangedCallback>()

    // The set of resource collections defined in the user's account is lazily initialized.
    // Use it by first calling `loadCollections`
    private var collections: List<ResourceCollectionInfo>? = null

    private var dialog: Dialog? = null
    /**
     * Makes repeat loadCollections calls no-ops until the current fetch completes or throws.
     */
    private var loadingCollections = false

    /**
     * Main dispatcher, so setCollections and the listener callbacks it triggers run on the main
     * thread after each load.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    // selectedInfo is the cached value of the user's choice of collection from "Top Bibles",
    // or one of the user's ordinary resource collections.
    private var selectedInfo: ResourceCollectionInfo? = null

    val isCollectionsPickerShowing: Boolean
        get() = dialog != null

    /**
     * Resolves lazily: the cached value first, then the persisted bestId (defaulting to
     * TOP_BIBLES), then TOP_BIBLES again if the stored id matches no loaded collection. Throws
     * IllegalStateException before the first load.
     */
    val selectedCollection: ResourceCollectionInfo
        get() {
            Preconditions.checkState(isInitialized)
            selectedInfo?.let { return it }
            val bestId = preferences.getString(selectedCollectionKey, TOP_BIBLES.bestId)
            selectedInfo = findCollectionInfoById(bestId!!) ?: TOP_BIBLES
            return selectedInfo!!
        }

    private fun setSelectedCollectionInfo(info: ResourceCollectionInfo) {
        // Compares by bestId, so reselecting the current entry neither writes preferences nor
        // notifies listeners.
        if (info.bestId != selectedCollection.bestId) {
            Log.d(TAG, "Setting selected collections entry to ${info.name}")
            selectedInfo = info

            // Persist the user's choice
            val editor = preferences.edit()
            editor.putString(selectedCollectionKey, info.bestId)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()

            // Tell the owner what happened
            changeListeners.forEach { it.onSelectedCollectionChanged(info) }
        }
    }

    private fun setCollections(collectionsList: List<ResourceCollectionInfo>) {
        // ResourceCollectionInfo does not override equals, so a fresh load of new objects always
        // counts as a change.
        if (collections != collectionsList) {
            collections = collectionsList
            // Clearing the cache makes the next selectedCollection read resolve the stored id
            // against the new objects.
            selectedInfo = null
            changeListeners.forEach { it.onCollectionsUpdated() }
        }
    }

    override fun close() {
        hideCollectionsPicker()
        // Once cancelled, the scope runs no further coroutines, so fetches launched after close
        // never start.
        coroutineScope.cancel()
    }

    fun addChangedCallback(changeListener: OnChangedCallback) {
        synchronized(changeListeners) { changeListeners.add(changeListener) }
    }

    fun removeChangedCallback(changeListener: OnChangedCallback) {
        synchronized(changeListeners) {
            if (!changeListeners.remove(changeListener)) {
                Log.w(TAG, "Failed to find change listener to remove")
            }
        }
    }

    fun showCollectionsPicker(context: Context) {
        Preconditions.checkState(hasCollections())
        // Dismisses any earlier dialog so only one picker is tracked.
        hideCollectionsPicker()

        val collectionsWithTopBibles = ImmutableList.builder<ResourceCollectionInfo>()
            .add(TOP_BIBLES)
            .addAll(collections.orEmpty()).build()

        val currentCollection = selectedCollection
        val collectionNames = Array<CharSequence>(collectionsWithTopBibles.size) { i -> collectionsWithTopBibles[i].getTitle() }
        // TOP_BIBLES sits at index 0 and loaded collections follow, so the second loaded
        // collection is at index 2. indexOf compares by identity here, and a selection not in the
        // list gives -1, which shows no checked item.
        val currentIndex = collectionsWithTopBibles.indexOf(currentCollection)
        dialog = AlertDialog.Builder(context)
            .setTitle(R.string.resource_collections)
            .setSingleChoiceItems(collectionNames, currentIndex) { _, index -> setSelectedCollectionInfo(collectionsWithTopBibles[index]) }
            .show()
    }

    fun hideCollectionsPicker() {
        if (dialog != null) {
            dialog?.hide()
            // Clearing the reference is what makes isCollectionsPickerShowing false.
            dialog = null
        }
    }

    /**
     * True once any list, even an empty one, has been loaded, while hasCollections also needs at
     * least one entry.
     */
    val isInitialized: Boolean
        get() = collections != null

    fun hasCollections(): Boolean {
        return !(collections.isNullOrEmpty())
    }

    fun loadCollections() {
        if (loadingCollections) return
        loadingCollections = true
        coroutineScope.launch {
            try {
                val list = withContext(Dispatchers.IO) {
                    ResourceCollectionsManager.getInstance().userResourceCollections
                }
                Log.d(TAG, "update collections")
                setCollections(list)
            } finally {
                loadingCollections = false
            }
        }
    }

    private fun findCollectionInfoById(id: String): ResourceCollectionInfo? {
        // TOP_BIBLES is checked first, so it matches even before any list has loaded.
        if (TOP_BIBLES.bestId == id) return TOP_BIBLES
        collections?.let { collections ->
            for (info in collections) {
                if (id == info.bestId) {
                    return info
                }
            }
        }
        return null
    }

    /**
     * onCollectionsUpdated fires after a load brings a different list; onSelectedCollectionChanged
     * fires after a picker choice with a new bestId.
     */
    interface OnChangedCallback {
        fun onSelectedCollectionChanged(selectedInfo: ResourceCollectionInfo)
        fun onCollectionsUpdated()
    }

    companion object {
        private const val TAG = "CollectionsList"
    }
}
