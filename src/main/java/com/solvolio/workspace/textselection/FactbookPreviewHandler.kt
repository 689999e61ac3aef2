/*
 * Routes each result chosen in a factbook preview to the text selection menu's view model: open
 * the factbook, search inline or in the library, or close the menu after a link click.
 */
package com.solvolio.workspace.textselection

import com.solvolio.factbook.FactbookPreviewResult
import com.solvolio.workspace.textselection.factbook.models.FactbookPreview

private class FactbookPreviewHandler(
    private val factbook: FactbookPreview,
    private val menu: TextSelectionMenu
) : (FactbookPreviewResult) -> Unit {
    override fun invoke(result: FactbookPreviewResult) {
        when (result) {
            // The ?.let skips the call when the preview has no reference, so this choice then does
            // nothing; the search branches below do the same when there is no query.
            FactbookPreviewResult.SHOW_MORE -> factbook.uavReference?.let(menu.viewModel::openFactbook)
            FactbookPreviewResult.SEARCH_INLINE ->
                factbook.searchQuery?.let(menu.viewModel::searchInline)
            FactbookPreviewResult.SEARCH_LIBRARY ->
                factbook.searchQuery?.let(menu.viewModel::searchLibrary)
            // Clicking a link needs no preview data and just closes the menu; any other result is
            // ignored.
            FactbookPreviewResult.LINK_CLICKED -> menu.viewModel.closeTextSelectionMenu()
            else -> {}
        }
    }
}
