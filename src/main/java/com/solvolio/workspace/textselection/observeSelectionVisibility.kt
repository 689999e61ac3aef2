/*
 * Keeps the text selection menu in step with a stream of visibility states, collected only while
 * the given lifecycle is active enough. When the menu becomes visible, it picks the popup's
 * binding or the workspace container, wires every list adapter into it and shows the menu. Closed
 * and hidden states hide the menu. The chosen container becomes the menu's current binding, which
 * the note list and translation card observers then write into.
 */
package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.factbook.FactbookGroupsAdapter
import com.solvolio.workspace.textselection.highlight.SelectionHighlightAdapter
import com.solvolio.workspace.textselection.notes.TextSelectionNoteAdapter
import com.solvolio.workspace.textselection.wordlookup.TextSelectionWordLookupAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun TextSelectionMenu.observeSelectionVisibility(
    flow: Flow<SelectionMenuVisibility>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    noteAdapter: TextSelectionNoteAdapter,
    wordInfoAdapter: TextSelectionWordLookupAdapter,
    wordLookupAdapter: TextSelectionWordLookupAdapter,
    highlightAdapter: SelectionHighlightAdapter,
    factbookGroupsAdapter: FactbookGroupsAdapter,
    menuLifecycleOwner: LifecycleOwner
) {
    // Collection stops when the lifecycle drops below minActiveState and restarts when it rises
    // again. collectLatest cancels unfinished work for an older state when a newer one arrives.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest { visibility ->
        when (visibility) {
            SelectionMenuVisibility.VISIBLE -> {
                // A presentation must be set before VISIBLE is emitted, or this line throws.
                val presentation = viewModel.presentation!!
                // Popup presentations use the popup's own binding; otherwise the workspace container
                val container = if (presentation is SelectionPresentation.Popup) {
                    textSelectionPopup.textSelectionBinding
                } else {
                    workspaceBinding.textSelectionContainer
                }
                // Stored so the other observers update the same container that is shown here.
                textSelectionBinding = container
                container.noteList.adapter = noteAdapter
                container.wordInfoList.let {
                    it.adapter = wordInfoAdapter
                    it.layoutManager = SelectionCardLayoutManager(context)
                    // A null animator turns off change animations on this list.
                    it.itemAnimator = null
                }
                container.wordLookupList.let {
                    it.adapter = wordLookupAdapter
                    it.layoutManager = SelectionCardLayoutManager(context)
                    it.itemAnimator = null
                }
                container.highlightList.adapter = highlightAdapter
                container.listFactbookGroups.adapter = factbookGroupsAdapter
                bindKebabMenu(
                    container, viewModel.selectedHighlight.value?.noteId
                )
                // The menu is shown only after every adapter is in place.
                show(presentation, menuLifecycleOwner)
            }
            SelectionMenuVisibility.CLOSED,
            SelectionMenuVisibility.HIDDEN -> hide()
            else -> {}
        }
    }
}
