package com.solvolio.workspace.textselection

import android.view.View
import com.solvolio.workspace.textselection.factbook.FactbookGroupsAdapter

/**
 * Fill factbook groups list adapter with [newList] dataset and show the list
 * only when [newList] is not empty.
 */
internal fun <T> TextSelectionMenu.updateFactbookGroups(
  newList: List<@JvmSuppressWildcards T>,
  groupsAdapter: FactbookGroupsAdapter
) {
  groupsAdapter.submitList(newList)
  // No-op while the binding is null; GONE means an empty list takes no layout space.
  textSelectionBinding?.listFactbookGroups
      ?.visibility = if (newList.isEmpty()) View.GONE else View.VISIBLE
}
