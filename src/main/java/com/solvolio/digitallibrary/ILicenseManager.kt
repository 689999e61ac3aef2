/*
 * Declares boolean checks for whether each of eight features is unlocked or enabled, so callers
 * can gate search, summarization, translation and comparison tools.
 */
package com.solvolio.digitallibrary

interface ILicenseManager {
    fun isAiAssistedSearchUnlocked(): Boolean
    fun isGuidebookEnabled(): Boolean
    fun isFactbookFeatureUnlocked(): Boolean
    fun isFactbookCardFeatureUnlocked(): Boolean
    fun isMachineTranslationUnlocked(): Boolean
    fun isSearchResultSummarizationUnlocked(): Boolean
    fun isSummarizationToolUnlocked(): Boolean
    fun isTextComparisonUnlocked(): Boolean
}
