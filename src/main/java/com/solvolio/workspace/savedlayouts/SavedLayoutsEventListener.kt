/*
 * Receives user actions from the saved layouts list. Rename, duplicate and delete accept only
 * saved layouts, while open and save accept either kind.
 */
package com.solvolio.workspace.savedlayouts

import com.solvolio.workspace.savedlayouts.models.SavedLayout

interface SavedLayoutsEventListener {

    fun openLayout(layout: SavedLayout)

    fun renameLayout(layout: SavedLayout.Saved)

    fun duplicateLayout(layout: SavedLayout.Saved)

    fun deleteLayout(layout: SavedLayout.Saved)

    fun saveLayout(layout: SavedLayout)

    fun closeOpenLayout()
}
