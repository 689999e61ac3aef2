/*
 * Builds a bottom sheet of actions for a set of resources. On construction it inflates its layout,
 * then in the given coroutine scope loads infos for the keys of isDownloadableMap, wraps them with
 * both maps in ResourcesActionHandlers, and uses that object's properties to show, enable and wire
 * each action group. Each wired button calls finish before its presenter action runs. If no group
 * ends up visible, show closes the sheet instead of displaying it.
 */
package com.solvolio.commonlogos.library.resources.view

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.databinding.LibraryItemsKebabMenuBinding
import com.solvolio.commonlogos.library.resources.presenter.LibrarySelectionPresenter
import com.solvolio.commonlogos.library.resources.presenter.ResourceDownloadPresenter
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.utility.view.ExpandedBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResourcesKebabMenu(
    context: Context,
    isDownloadableMap: Map<String, Boolean>,
    isRemovableMap: Map<String, Boolean>,
    private val selectionPresenter: LibrarySelectionPresenter,
    downloadPresenter: ResourceDownloadPresenter,
    lifecycleScope: CoroutineScope,
) : ExpandedBottomSheetDialog(context) {

    /**
     * Stays false until the launched block finishes, so a show call made before then displays the
     * sheet.
     */
    private var doNotShow = false

    companion object {
        /**
         * Fields requested for every resource; the handlers read resourceId and isInReadLater from
         * the returned infos.
         */
        val RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.ABBREVIATED_TITLE,
            ResourceField.USER_TAGS,
            ResourceField.AUTHORS,
            ResourceField.DOWNLOAD_STATE,
            ResourceField.TRAITS,
            ResourceField.CUSTOM_TITLE,
            ResourceField.CUSTOM_ABBREVIATED_TITLE,
            ResourceField.SUPPORTED_PLATFORMS,
        )
    }

    init {
        val binding = LibraryItemsKebabMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lifecycleScope.launch {
            val libraryCatalog = LogosServices.getLibraryCatalog()

            // Ids come only from the keys of isDownloadableMap, so a resource that appears only in
            // isRemovableMap gets no info.
            val infos = libraryCatalog.getResourceInfosForResourceIds(
                isDownloadableMap.keys.toList(),
                RESOURCE_FIELDS,
            )

            val handlers = ResourcesActionHandlers(
                infos,
                isDownloadableMap,
                isRemovableMap,
                downloadPresenter,
            )

            binding.downloadGroup.isVisible = handlers.isDownloadable
            // Each view the group references gets its own listener, and ids that findViewById
            // cannot resolve are dropped. Past the download limit of 100 items the views stay
            // visible but are disabled.
            binding.downloadGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                .forEach { view ->
                    if (handlers.isDownloadableEnabled) {
                        handlers.setupDownloadButtonHandler(view) { finish() }
                    } else {
                        view.isEnabled = false
                    }
                }

            if (handlers.isDownloadableEnabled) {
                handlers.setupDownloadButtonHandler(binding.libraryInfoDownloadDescription) { finish() }
            } else {
                binding.libraryInfoDownloadDescription.isEnabled = false
            }
            // Visible only when some item is downloadable but the selection is over the limit, for
            // example 150 items with one of them downloadable.
            binding.libraryInfoDownloadDescription.isVisible =
                handlers.isDownloadable && !handlers.isDownloadableEnabled

            binding.removeGroup.isVisible = handlers.isRemovable
            binding.removeGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                .forEach { view ->
                    handlers.setupRemoveButtonHandler(view) { finish() }
                }

            binding.readLaterAddGroup.isVisible = handlers.isAddableToReadLater
            binding.readLaterAddGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                .forEach { view ->
                    handlers.setupAddToReadLaterButtonHandler(
                        view,
                        { i -> selectionPresenter.afterAddToReadLater(i) },
                    ) { finish() }
                }

            binding.readLaterRemoveGroup.isVisible = handlers.isRemovableFromReadLater
            binding.readLaterRemoveGroup.referencedIds.map { findViewById<View>(it) }.filterNotNull()
                .forEach { view ->
                    handlers.setupRemoveFromReadLaterButtonHandler(view) { finish() }
                }

            // Read from the visibilities set just above; true only when all four groups are
            // hidden.
            doNotShow = binding.removeGroup.visibility != View.VISIBLE &&
                binding.downloadGroup.visibility != View.VISIBLE &&
                binding.readLaterAddGroup.visibility != View.VISIBLE &&
                binding.readLaterRemoveGroup.visibility != View.VISIBLE
        }
    }

    /**
     * A sheet with no visible action still leaves select mode through finish.
     */
    override fun show() {
        if (doNotShow) {
            finish()
        } else {
            super.show()
        }
    }

    /**
     * Closes the sheet first, then tells the presenter to leave select mode.
     */
    fun finish() {
        dismiss()
        selectionPresenter.setSelectMode(false)
    }
}
