package com.solvolio.commonlogos.study

/**
 * UI state for the Study screen.
 */
data class StudyUiState(
    val preferredBibleResourceId: String? = null,
    val preferredBibleResourceVersion: String? = null,
    val preferredBibleTitle: String? = null,
    val recentItems: List<RecentUiItem> = emptyList(),
    val pinnedTools: List<StudyToolUiItem> = emptyList(),
    val toolSections: List<StudyToolSection> = emptyList(),
    /** ID of the expanded section; null when none is expanded. */
    val expandedSectionId: String? = null,
    val isEditMode: Boolean = false,
)
