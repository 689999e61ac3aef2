package com.solvolio.data.ai.usage

/**
 * Data class representing the number of free uses remaining for various features.
 * Values can be null if the amount is unavailable.
 *
 * @param aiAssistedBibleSearch          Free uses available for AI-assisted Bible search.
 * @param aiAssistedArticleSearch        Free uses available for AI-assisted article search.
 * @param bibleSearchSynopsis            Free uses available for Bible search synopsis.
 * @param searchResultsSynopsis          Free uses available for search results synopsis.
 * @param sermonToolsApplications        Free uses available for sermon tools applications.
 * @param sermonToolsIllustrations       Free uses available for sermon tools illustrations.
 * @param sermonToolsOutlines            Free uses available for sermon tools outlines.
 * @param sermonToolsQuestions           Free uses available for sermon tools questions.
 * @param aiAssistantPanel               Free uses available for the AI assistant panel.
 * @param aiAssistantPanelResearchMode   Free uses available for the AI assistant panel's
 *                                       research mode.
 * @param topicAiGeneration              Free uses available for topic AI generation.
 */
data class FreeUsesRemaining(
    val aiAssistedBibleSearch: Int?,
    val aiAssistedArticleSearch: Int?,
    val bibleSearchSynopsis: Int?,
    val searchResultsSynopsis: Int?,
    val sermonToolsApplications: Int?,
    val sermonToolsIllustrations: Int?,
    val sermonToolsOutlines: Int?,
    val sermonToolsQuestions: Int?,
    val aiAssistantPanel: Int?,
    val aiAssistantPanelResearchMode: Int?,
    val topicAiGeneration: Int?,
)
