package com.solvolio.insights

import com.solvolio.commonlogos.R
import com.solvolio.insights.actions.InsightsAction
import com.solvolio.insights.machinetranslation.TranslationModalFragment

/**
 * Calls the appropriate function associated with each action button on the insights panel,
 * then records the usage event of the action.
 *
 * [action] - the action that was taken
 * [insightsView] - the insights view the action was taken on
 */
internal class InsightsActionHandler(private val action: InsightsAction, private val insightsView: InsightsView) {
    /**
     * Runs the chosen action to completion before recording usage, so the event follows the
     * action.
     */
    suspend fun run() {
        // Clipboard, favorites, clipping, sharing, typo reports and the study assistant go through
        // the view; most other actions go to the view model; translation shows a modal.
        when (action) {
            // Clipping
            InsightsAction.CLIPPING -> insightsView.createClipping()

            // Copy
            InsightsAction.COPY -> insightsView.copySelection()

            // Factbook Reference
            InsightsAction.FACTBOOK_REFERENCE -> insightsView.viewModel.openFactbookReference()

            // Favorites
            InsightsAction.FAVORITES -> insightsView.addToFavorites()

            // Exegetical Guide
            InsightsAction.EXEGETICAL_GUIDE -> insightsView.viewModel.openExegeticalGuide()

            // Note
            InsightsAction.NOTE -> insightsView.viewModel.createNote()

            // Passage Guide
            InsightsAction.PASSAGE_GUIDE -> insightsView.viewModel.openPassageGuide()

            // Search
            InsightsAction.SEARCH -> insightsView.viewModel.searchSelection()

            // Search Inline
            InsightsAction.SEARCH_INLINE -> insightsView.viewModel.searchInlineSelection()

            // Translate
            // A modal is shown with the translation
            InsightsAction.TRANSLATE -> TranslationModalFragment()
                .show(insightsView.fragmentManager, TranslationModalFragment.TAG)

            // Text Comparison
            InsightsAction.TEXT_COMPARISON -> insightsView.viewModel.openTextComparison()

            // Visual Copy
            InsightsAction.VISUAL_COPY -> insightsView.viewModel.showVisualCopy()

            // Word Study
            InsightsAction.WORD_STUDY -> insightsView.viewModel.openWordStudy()

            // Ask Study Assistant
            // Opens study assistant panel
            InsightsAction.ASK ->
                insightsView.openStudyAssistant(sourceText = "Ask Study Assistant Button")

            // Explain Study Assistant
            // Opens study assistant panel
            InsightsAction.EXPLAIN ->
                insightsView.openStudyAssistant(
                    initialMessage = insightsView.context.getString(R.string.study_assistant_explain_prompt),
                    sourceText = "Explain in Study Assistant Button")

            // Summary
            InsightsAction.SUMMARIZE_ARTICLE -> insightsView.viewModel.summarizeArticle()

            // Report typo is handled by the view rather than the view model.
            InsightsAction.REPORT_TYPO -> insightsView.reportTypo()

            // Share
            InsightsAction.SHARE -> insightsView.shareSelection()
        }

        // Recorded once per run for every branch; if the action throws, no usage event is
        // recorded.
        action.recordUsageEvent()
    }
}
