package com.solvolio.commonlogos.search

import com.solvolio.commonlogos.reading.ReadingPanelArguments
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings

/**
 * Extra arguments needed when opening a [ReadingPanelKind.SEARCH] panel.
 */
class SearchPanelArguments(
    /** The search query settings. */
    var querySettings: QuerySettings,
    /**
     * The settings for the search kind, if any.
     */
    var searchKindSettings: SearchKindSettings? = null,
    /** Whether to use the previous [searchKindSettings]. */
    var usePreviousSearchKind: Boolean = false,
    /** Whether to change the reference range to the previous one used. */
    var usePreviousReferenceRange: Boolean = false,
    /**
     * Whether to use the top Bible in the app, rather than any currently selected resource IDs
     * in the panel history, when the mapped search panel type requires selected resource IDs to
     * specify a Bible translation.
     */
    var useTopBibleIfBibleNotSelected: Boolean = false,
    /**
     * Whether the [com.solvolio.commonlogos.recipes.cookbook.Cookbook] may be shown at the
     * bottom of the search panel.
     */
    var showCookbook: Boolean = false,

    /**
     * Whether to allow search result saving mode i.e. cookbook selection for search result.
     */
    var saveSearchMode: Boolean = false,
    override var panelNavigationArguments: ReadingPanelNavigationArguments? = null
) : ReadingPanelArguments(panelNavigationArguments) {

    /**
     * Copies every other field by reference into a new instance. Only the navigation arguments
     * differ, so this object is never mutated.
     */
    fun withPanelNavigationArguments(
        panelNavigationArguments: ReadingPanelNavigationArguments?
    ) : SearchPanelArguments {
        return SearchPanelArguments(
            querySettings,
            searchKindSettings,
            usePreviousSearchKind,
            usePreviousReferenceRange,
            useTopBibleIfBibleNotSelected,
            showCookbook,
            saveSearchMode,
            panelNavigationArguments
        )
    }

    /** Returns whether the [other] search panel arguments has the same search kind and query settings. */
    suspend fun hasSameParams(other: SearchPanelArguments, isForHistory: Boolean): Boolean {
        val kind = searchKindSettings
        // A null kind matches only another null kind. A non-null kind decides for itself how to
        // treat a null other.
        val sameKind = if (kind == null) {
            other.searchKindSettings == null
        } else {
            kind.hasSameParams(other.searchKindSettings, isForHistory)

        }
        // The && short-circuits, so the suspending query comparison is skipped when the kinds
        // already differ.
        return sameKind && querySettings.hasSameParams(other.querySettings)
    }

    /**
     * Compares all eight properties, including the flags and navigation arguments. This is
     * stricter than hasSameParams, which looks only at kind and query settings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchPanelArguments) return false

        if (querySettings != other.querySettings) return false
        if (searchKindSettings != other.searchKindSettings) return false
        if (usePreviousSearchKind != other.usePreviousSearchKind) return false
        if (usePreviousReferenceRange != other.usePreviousReferenceRange) return false
        if (useTopBibleIfBibleNotSelected != other.useTopBibleIfBibleNotSelected) return false
        if (showCookbook != other.showCookbook) return false
        if (saveSearchMode != other.saveSearchMode) return false
        if (panelNavigationArguments != other.panelNavigationArguments) return false

        return true
    }

    /**
     * Uses the same properties as equals, so equal instances hash alike. Keep both in step when
     * adding a field. Because every property is a var, mutating one changes the hash of an
     * instance already stored in a hashed collection.
     */
    override fun hashCode(): Int {
        var result = querySettings.hashCode()
        result = 31 * result + (searchKindSettings?.hashCode() ?: 0)
        result = 31 * result + usePreviousSearchKind.hashCode()
        result = 31 * result + usePreviousReferenceRange.hashCode()
        result = 31 * result + useTopBibleIfBibleNotSelected.hashCode()
        result = 31 * result + showCookbook.hashCode()
        result = 31 * result + saveSearchMode.hashCode()
        result = 31 * result + (panelNavigationArguments?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchPanelArguments(" +
                "querySettings=$querySettings, " +
                "searchKindSettings=$searchKindSettings, " +
                "usePreviousSearchKind=$usePreviousSearchKind, " +
                "usePreviousReferenceRange=$usePreviousReferenceRange, " +
                "useTopBibleIfBibleNotSelected=$useTopBibleIfBibleNotSelected, " +
                "showCookbook=$showCookbook, saveSearchMode=$saveSearchMode, " +
                "panelNavigationArguments=$panelNavigationArguments)"
    }
}
