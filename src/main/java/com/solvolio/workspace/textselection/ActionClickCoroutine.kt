/*
 * Runs the work behind one tapped text-selection action: a when over the action routes it to the
 * menu itself or to the menu's view model, and then the action's usage event is recorded. invoke
 * suspends inside coroutineScope, so it returns only after the chosen call and the recording have
 * both returned.
 */
package com.solvolio.workspace.textselection

import com.solvolio.workspace.textselection.actions.TextSelectionAction
import com.solvolio.workspace.textselection.machinetranslation.TranslationModalFragment
import kotlinx.coroutines.coroutineScope

internal class ActionClickCoroutine(
    private val action: TextSelectionAction,
    private val menu: TextSelectionMenu,
    private val presentation: SelectionPresentation
) {
    suspend operator fun invoke() = coroutineScope {
        // Actions with no branch fall to else and do nothing here, yet they still reach the usage
        // record below.
        when (action) {
            TextSelectionAction.EXEGETICAL_GUIDE ->
                menu.viewModel.openExegeticalGuide()
            TextSelectionAction.PASSAGE_GUIDE ->
                menu.viewModel.openPassageGuide()
            TextSelectionAction.WORD_STUDY ->
                menu.viewModel.openWordStudy()
            TextSelectionAction.TEXT_COMPARISON ->
                menu.viewModel.openTextComparison()
            TextSelectionAction.SEARCH ->
                menu.viewModel.searchSelection()
            TextSelectionAction.SEARCH_INLINE ->
                menu.viewModel.searchInlineSelection()
            TextSelectionAction.COPY ->
                menu.copySelection()
            TextSelectionAction.FAVORITES ->
                menu.addToFavorites()
            TextSelectionAction.NOTE ->
                menu.viewModel.createNote()
            // Only this branch reads presentation, and it hands the presentation's region to the
            // clipping.
            TextSelectionAction.CLIPPING ->
                menu.createClipping(presentation.region)
            TextSelectionAction.REPORT_TYPO ->
                menu.reportTypo()
            TextSelectionAction.SHARE ->
                menu.shareSelection()
            // Translation opens a new modal fragment through the menu's fragment manager instead
            // of calling the view model.
            TextSelectionAction.TRANSLATE ->
                TranslationModalFragment().show(menu.fragmentManager, TranslationModalFragment.TAG)
            TextSelectionAction.SUMMARIZE_ARTICLE ->
                menu.viewModel.summarizeArticle()
            TextSelectionAction.VISUAL_COPY ->
                menu.viewModel.showVisualCopy()
            else -> {}
        }
        action.recordUsageEvent()
    }
}
