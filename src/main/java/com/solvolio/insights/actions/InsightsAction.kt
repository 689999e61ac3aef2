/*
 * Defines the fixed set of Insights action buttons, each pairing a drawable and a string resource
 * with an optional usage-event name. The two resource ids are public for building a button, while
 * the event name stays private and is read only by recordUsageEvent, which sends it when present.
 */
package com.solvolio.insights.actions

import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility

/**
 * One entry per Insights action button: icon, label, and an optional usage-event name. A null event
 * means the action records nothing.
 */
enum class InsightsAction(
    val iconResId: Int,
    val labelResourceId: Int,
    private val usageEvent: String?
) {
    ASK(R.drawable.ic_study_assistant_gradient, R.string.study_assistant, null),
    CLIPPING(R.drawable.ic_clipping, R.string.clip, "Add Clipping"),
    COPY(R.drawable.ic_copy, R.string.context_menu_copy, "Copy"),
    EXEGETICAL_GUIDE(R.drawable.ic_exegetical_guide, R.string.exegetical_guide, "Exegetical Guide"),
    EXPLAIN(R.drawable.ai_sparkles, R.string.explain, null),
    FACTBOOK_REFERENCE(R.drawable.ic_factbook, R.string.study_in_factbook, null),
    FAVORITES(R.drawable.ic_menu_favorites, R.string.favorite, "Add Favorite"),
    NOTE(R.drawable.ic_edit, R.string.note, "Add Note"),
    PASSAGE_GUIDE(R.drawable.ic_passage_guide, R.string.passage_guide, "Passage Guide"),
    REPORT_TYPO(R.drawable.ic_feedback, R.string.report_typo, "Report Typo"),
    SEARCH(R.drawable.ic_search, R.string.search, "Search"),
    /**
     * SEARCH_INLINE reuses SEARCH's icon but has its own label and event name, so the two actions
     * stay distinct in usage data.
     */
    SEARCH_INLINE(R.drawable.ic_search, R.string.search_inline, "Inline Search"),
    SHARE(R.drawable.ic_share, R.string.share, "Share"),
    SUMMARIZE_ARTICLE(R.drawable.ic_summarize, R.string.summarize, null),
    TEXT_COMPARISON(R.drawable.ic_text_compare, R.string.text_selection_text_comparison, "Text Compare"),
    TRANSLATE(R.drawable.ic_translate, R.string.text_selection_translate, "Auto Translate"),
    VISUAL_COPY(R.drawable.ic_menu_visual_copy, R.string.visual_copy, "Visual Copy"),
    WORD_STUDY(R.drawable.ic_word_study, R.string.word_study_short, "Word Study");

    /**
     * Sent under the "Reading Selection" category, as the text selection menu's actions are.
     */
    fun recordUsageEvent() {
        // The let skips sending for the four null entries (ASK, EXPLAIN, FACTBOOK_REFERENCE,
        // SUMMARIZE_ARTICLE).
        usageEvent?.let {
            // For example, COPY sends the pair ("Reading Selection", "Copy").
            SharedResourceDisplayTrackerUtility.sendEvent("Reading Selection", it)
        }
    }
}
