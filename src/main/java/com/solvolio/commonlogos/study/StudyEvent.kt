package com.solvolio.commonlogos.study

import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem

/**
 * Events emitted by the Study tab.
 */
sealed interface StudyEvent {
    /** Hide the bottom navigation bar. */
    data object HideBottomNav : StudyEvent

    /** Show the bottom navigation bar. */
    data object ShowBottomNav : StudyEvent

    /**
     * Navigate to [feature].
     *
     * @param fromRecentList true when the navigation was started from the recents list.
     * @param historyItemId the recents entry this navigation belongs to, if any.
     */
    data class NavigateToFeature(
        val feature: AppFeature,
        val fromRecentList: Boolean = false,
        val historyItemId: String? = null,
    ) : StudyEvent

    /**
     * Open a document.
     *
     * @param historyItemId the recents entry this document open belongs to, if any.
     */
    data class OpenDocument(
        val documentKindName: String,
        val documentId: String,
        val fromRecentList: Boolean,
        val historyItemId: String?,
    ) : StudyEvent

    /**
     * Open an audio resource by [resourceId].
     *
     * @param historyItemId the recents entry this resource open belongs to, if any.
     */
    data class OpenAudioResource(
        val resourceId: String,
        val fromRecentList: Boolean,
        val historyItemId: String?,
    ) : StudyEvent

    /**
     * Open a settings destination.
     *
     * @param settings the destination settings identifier.
     * @param historyItemId the recents entry this settings open belongs to, if any.
     */
    data class OpenSettings(
        val settings: String,
        val fromRecentList: Boolean = false,
        val historyItemId: String? = null,
        val feature: AppFeature? = null,
    ) : StudyEvent

    /**
     * Navigate to [feature] and open the given [historyItem] there.
     */
    data class NavigateToFeatureWithLastHistoryItem(
        val feature: AppFeature,
        val historyItem: ReadingPanelHistoryItem,
    ) : StudyEvent
}
