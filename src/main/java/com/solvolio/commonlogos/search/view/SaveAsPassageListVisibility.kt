/*
 * Sets whether the save-as-passage-list item is visible, then shows the popup menu.
 */
package com.solvolio.commonlogos.search.view

import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

internal suspend fun SearchFragment.updateSaveAsPassageListItem(item: MenuItem, popupMenu: PopupMenu) {
    val saveAvailable = passageListSaver.isAvailable(presenter.searchKindSettings)
    // Visible only with both saver support and existing results.
    item.isVisible = saveAvailable && presenter.hasResults
    popupMenu.show()
}
