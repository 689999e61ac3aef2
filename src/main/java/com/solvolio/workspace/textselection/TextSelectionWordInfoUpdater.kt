package com.solvolio.workspace.textselection

import android.view.View
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter

/**
 * Fill word info list adapter with [newList] dataset, scroll to the most
 * important word and show the list only when [newList] is not empty.
 */
internal fun <WMD : WordMetadata> TextSelectionMenu.updateWordInfo(
  newList: List<@JvmSuppressWildcards WMD>,
  wordInfoAdapter: TextSelectionWordLookupAdapter
) {
  wordInfoAdapter.submitList(newList)
  // With a null binding the scroll and visibility steps are skipped, but the adapter above still
  // receives the list.
  textSelectionBinding?.wordInfoList
      ?.scrollToPosition(
        viewModel.findMostImportantWordDataIndex(newList)
      )
  // GONE, not INVISIBLE, so an empty list takes no layout space.
  textSelectionBinding?.wordInfoList
      ?.visibility = if (newList.isEmpty()) View.GONE else View.VISIBLE
}
