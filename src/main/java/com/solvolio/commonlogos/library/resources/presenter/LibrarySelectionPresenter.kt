/*
 * Manages multi-select of library resources. It keeps the selected ids and emits select-mode
 * changes on a shared flow. It shows the bottom bar with a count only while select mode is on and
 * at least one resource is selected. resourceListView must be assigned before selectAll or the
 * select-all checks run, because it supplies the item count and ids. When toggleSelect removes the
 * last selected id, select mode ends.
 */
package com.solvolio.commonlogos.library.resources.presenter

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getHtmlQuantityText
import com.solvolio.commonlogos.library.resources.view.SelectBottomView
import com.solvolio.commonlogos.library.resources.viewinterface.ILibraryParentFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LibrarySelectionPresenter(
    private val bottomView: SelectBottomView,
    private val libraryParentFragment: ILibraryParentFragment
) {
    lateinit var resourceListView: IResourceListView

    private var selectMode = false
    private val selectedResourceIds: MutableSet<String> = mutableSetOf()

    /**
     * The one-slot buffer lets tryEmit work from non-suspending code; a value emitted while
     * nothing is collecting is not kept.
     */
    private val _selectStateChanged = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val selectStateChanged: SharedFlow<Boolean> = _selectStateChanged.asSharedFlow()

    init {
        // Gives the bottom view this presenter so that its actions can call back here.
        bottomView.presenter = this
    }

    fun isSelected(resourceId: String): Boolean {
        return selectedResourceIds.contains(resourceId)
    }

    fun toggleSelect(resourceId: String) {
        if (selectedResourceIds.contains(resourceId)) {
            selectedResourceIds.remove(resourceId)
        } else {
            selectedResourceIds.add(resourceId)
        }

        updateBottomView()
        libraryParentFragment.updateToolbarMenu()

        if (selectedResourceIds.isEmpty())
            setSelectMode(false)
    }

    fun setSelectMode(selectMode: Boolean) {
        // A call with the current mode does nothing, so no duplicate event is emitted.
        if (this.selectMode == selectMode) return

        this.selectMode = selectMode

        if (!selectMode) {
            selectedResourceIds.clear()
            updateBottomView()
        }

        fireSelectStateChanged(selectMode)
    }

    fun isSelectMode() = selectMode

    fun onKebabMenuRequested() {
        libraryParentFragment.requestKebabMenu(selectedResourceIds.toList())
    }

    /**
     * Select-all is enabled while the list has more items than are selected. Unselect-all is
     * enabled only when the two counts are equal, for example 5 items with 5 selected.
     */
    fun isSelectAllEnabled() = resourceListView.count > selectedResourceIds.size
    fun isUnselectAllEnabled() = resourceListView.count == selectedResourceIds.size

    fun selectAll() {
        selectedResourceIds.addAll(resourceListView.allResourceIds)

        // The unchanged mode is emitted again so that collectors refresh for the new selection.
        fireSelectStateChanged(selectMode)
        updateBottomView()
    }

    fun unselectAll() {
        selectedResourceIds.clear()

        fireSelectStateChanged(selectMode)
        updateBottomView()
    }

    private fun updateBottomView() {
        val show = selectMode && selectedResourceIds.isNotEmpty()
        bottomView.show(show)

        if (show) {
            bottomView.setMessage(selectedResourceIds.size)
        }
    }

    private fun fireSelectStateChanged(selectMode: Boolean) {
        _selectStateChanged.tryEmit(selectMode)
    }

    fun afterAddToReadLater(addedCount: Int) {
        if (addedCount < 1) return

        // tell the user how many resources were added
        libraryParentFragment.showAddedToReadLaterMessage(
            getHtmlQuantityText(
                R.plurals.read_later_added,
                addedCount
            )
        )
    }

    interface IResourceListView {
        val count: Int
        val allResourceIds: List<String>
    }
}
