package com.solvolio.workspace.textselection

import android.view.View
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter

/**
 * Fill word lookup list adapter with [newList] dataset and show the list
 * only when [newList] is not empty.
 */
internal fun <WMD : WordMetadata> TextSelectionMenu.updateWordLookup(
  newList: List<@JvmSuppressWildcards WMD>,
  wordLookupAdapter: TextSelectionWordLookupAdapter
) {
  wordLookupAdapter.submitList(newList)
  // Skipped while the binding is null; GONE rather than INVISIBLE lets an empty list take no
  // space.
  textSelectionBinding?.wordLookupList
      ?.visibility = if (newList.isEmpty()) View.GONE else View.VISIBLE
}
