/*
 * Declares how search kind settings are built: Bible settings for top, all, open, collection and
 * single-resource targets, and Books settings for all, open, collection and single-resource
 * targets, plus Factbook and All settings. Optional arguments default to null, so callers pass
 * only what they know. Three newSettings overloads build settings from a LogosUri, from a
 * parameter dictionary, or from a selection plus a range, and each may return null.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary

interface ISearchKindSettingsFactory {
    fun newTopBiblesSettings(
        referenceRange: ReferenceRange? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    fun newFactbookSettings(): FactbookSearchKindSettings
    /**
     * Unlike newTopBiblesSettings above, this variant also accepts a searchMode, though both
     * return BibleSearchKindSettings.
     */
    fun newTopBibleSettings(
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    fun newAllBiblesSettings(
        referenceRange: ReferenceRange? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    fun newAllBooksSettings(
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BooksSearchKindSettings.ViewKind? = null,
        viewSort: BooksSearchKindSettings.ViewSort? = null
    ): BooksSearchKindSettings

    fun newOpenBiblesSettings(
        referenceRange: ReferenceRange? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    fun newOpenBooksSettings(
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BooksSearchKindSettings.ViewKind? = null,
        viewSort: BooksSearchKindSettings.ViewSort? = null
    ): BooksSearchKindSettings

    /**
     * Collection and single-resource builders require an identifier, collectionId here and
     * resourceId below, while localizedTitle for single resources stays optional.
     */
    fun newBibleCollectionsSettings(
        collectionId: String,
        referenceRange: ReferenceRange? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    fun newBooksCollectionsSettings(
        collectionId: String,
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BooksSearchKindSettings.ViewKind? = null,
        viewSort: BooksSearchKindSettings.ViewSort? = null
    ): BooksSearchKindSettings

    fun newSingleBooksSettings(
        resourceId: String,
        localizedTitle: String? = null,
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BooksSearchKindSettings.ViewKind? = null,
        viewSort: BooksSearchKindSettings.ViewSort? = null
    ): BooksSearchKindSettings

    fun newSingleBibleSettings(
        resourceId: String,
        localizedTitle: String? = null,
        referenceRange: ReferenceRange? = null,
        searchMode: SearchMode? = null,
        viewKind: BibleSearchKindSettings.ViewKind? = null
    ): BibleSearchKindSettings

    /**
     * newAllSettings takes only a searchMode, with no reference range or view options.
     */
    fun newAllSettings(searchMode: SearchMode? = null): AllSearchKindSettings
    /**
     * Each overload returns a nullable SearchKindSettings, so callers must handle the case where
     * the input produces no settings.
     */
    fun newSettings(logosUri: LogosUri): SearchKindSettings?
    fun newSettings(parameters: ParametersDictionary): SearchKindSettings?
    fun newSettings(data: SearchKindSelectionData, referenceRange: ReferenceRange?): SearchKindSettings?
}
