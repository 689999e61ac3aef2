/*
 * Holds the Books search settings and moves them to and from a string-keyed ParametersDictionary.
 * newInstance first builds the resource list provider from a nested dictionary string, then
 * loadCore fills in the reference range, search mode, view kind and view sort from the same
 * parameters. saveCore writes these back under the same keys, storing the provider's own saved
 * state as a nested string. The search mode is kept raw and resolved through the checker on each
 * read, so saved and telemetry values carry the resolved mode. ViewKind and ViewSort convert
 * between stored strings, DTO kinds and each other.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory
import com.solvolio.commonlogos.resourcelistprovider.ResourceListProvider
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.BooksSearchResultsGroupKind
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResourceGroupsSortKind

/**
 * Controls all the Books search settings.
 *
 * @param resourceListProvider provides resource(s) to search in
 * @param searchModeChecker needed to get searchable state for the resourceListProvider
 * @param localizedTitle string to use for a search setting label when the provider itself doesn't
 * provide one
 * @param referenceRangeFactory creates and parses a [ReferenceRange] instances
 *
 * @property searchMode controls how the provided books will be searched
 * @property referenceRange defines the range of references to be searched in the books
 * @property viewKind determines how search results will be grouped or displayed
 * @property viewSort specifies the sorting criteria for the display of search results, groups only
 */
class BooksSearchKindSettings(
    private val referenceRangeFactory: IReferenceRangeFactory,
    private val localizedTitle: String,
    val resourceListProvider: ResourceListProvider,
    private val searchModeChecker: ISearchModeChecker,
    referenceRange: ReferenceRange? = null,
    searchMode: SearchMode? = null,
    viewKind: ViewKind? = null,
    viewSort: ViewSort? = null,
) : SearchKindSettings(SearchKind.BOOKS) {

    override val resourceListType: ResourceListType
        get() = resourceListProvider.resourceListType

    var viewKind: ViewKind? = viewKind

    var viewSort: ViewSort? = viewSort

    /**
     * Falls back to the factory's default range when no range is passed in.
     */
    var referenceRange = referenceRange ?: referenceRangeFactory.defaultRange

    /**
     * Raw mode from the constructor or loadCore, possibly null; read it through getSearchMode,
     * which lets the checker choose the mode from the kind, list type and this value.
     */
    private var _searchMode = searchMode

    /**
     * The checker is consulted on every call, so the result follows the provider's current list
     * type.
     */
    suspend fun getSearchMode() =
        searchModeChecker.determineSearchMode(SearchKind.BOOKS, resourceListType, _searchMode)

    fun setSearchMode(searchMode: SearchMode) {
        _searchMode = searchMode
    }

    override suspend fun getLabel() = resourceListProvider.getLocalizedTitle() ?: localizedTitle

    override suspend fun isValid(): Boolean =
        resourceListProvider.isValid()

    override fun isEqualForHistory(
        params: ParametersDictionary,
        otherParams: ParametersDictionary
    ): Boolean {
        // Ranges are compared as sets of separator-split parts, so order and duplicates don't
        // matter: "A,B" and "B,A,A" count as equal if the separator is a comma. If the key is
        // absent on both sides, null equals null and the ranges match; if it is absent on one side
        // only, they do not.
        val referenceRange = params[bookReferenceRangeKey]?.split(ReferenceRange.separator)
        val otherReferenceRange = otherParams[bookReferenceRangeKey]?.split(ReferenceRange.separator)

        val resourceListProvider = params[resourceListProviderKey]
        val otherResourceListProvider = otherParams[resourceListProviderKey]

        // Both dictionaries must hold a provider entry, or the result is false even when the
        // ranges match. The provider comparison is delegated to this instance's provider, using
        // the nested dictionaries.
        return (referenceRange?.toSet() == otherReferenceRange?.toSet()) &&
                (resourceListProvider != null && otherResourceListProvider != null) &&
                this.resourceListProvider.isEqualForHistory(
                    ParametersDictionary(resourceListProvider),
                    ParametersDictionary(otherResourceListProvider)
                )
    }

    /**
     * Only keys that are present overwrite fields; absent keys keep the current values. An unknown
     * view kind string becomes NONE, but an unknown sort string becomes null and clears any
     * existing sort.
     */
    protected fun loadCore(parameters: ParametersDictionary) {
        parameters[bookReferenceRangeKey]?.run {
            val referenceRangeList = split(ReferenceRange.separator)
            referenceRange = referenceRangeFactory.getReferenceRange(referenceRangeList)
        }
        // Same literal key that saveCore writes the resolved mode under.
        parameters["Engine"]?.run {
            setSearchMode(SearchMode.from(this))
        }
        parameters[viewKindKey]?.run {
            viewKind = ViewKind.from(this)
        }
        parameters[viewSortKey]?.run {
            viewSort = ViewSort.from(this)
        }
    }

    override suspend fun saveCore(parameters: ParametersDictionary) {
        // The provider's state is stored as a nested dictionary string, which newInstance reads
        // back to rebuild the provider.
        resourceListProvider.save().also {
            parameters.put(BooksSearchKindSettings.resourceListProviderKey, it.toString())
        }
        // When no joined string is produced, the key is left out, so a later load keeps the
        // default range.
        referenceRange.joinReferenceRanges()?.run {
            parameters.put(bookReferenceRangeKey, this)
        }
        // Saves the resolved mode, not the raw _searchMode, so a null raw mode still yields a
        // value.
        parameters.put("Engine", getSearchMode().value)
        viewKind?.run { parameters.put(viewKindKey, value) }
        viewSort?.run { parameters.put(viewSortKey, value) }
    }

    override suspend fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        parameters.putAll(resourceListProvider.getTelemetryParameters())
        // View kind is left out of telemetry when it is null; the result kind is always added.
        viewKind?.run { parameters.put("View Kind", telemetryValue) }
        parameters.put("Result Kind", getSearchMode().telemetryValue)
    }

    enum class ViewKind(val value: String){
        NONE("none"),
        BOOK("book"),
        AUTHOR("author"),
        TYPE("type"),
        SERIES("series");

        /**
         * Each constant's telemetry string equals its value string.
         */
        val telemetryValue: String
            get() = when(this){
                NONE -> "none"
                BOOK -> "book"
                AUTHOR -> "author"
                TYPE -> "type"
                SERIES -> "series"
            }

        fun toBooksDto() =
            when(this){
                NONE -> BooksSearchResultsGroupKind.none
                BOOK -> BooksSearchResultsGroupKind.book
                AUTHOR -> BooksSearchResultsGroupKind.author
                TYPE -> BooksSearchResultsGroupKind.type
                SERIES -> BooksSearchResultsGroupKind.series
            }

        companion object{
            /**
             * A null or unmatched DTO kind yields NONE, never null, unlike ViewSort.from.
             */
            fun from(dtoViewKind: BooksSearchResultsGroupKind?) =
                when(dtoViewKind){
                    BooksSearchResultsGroupKind.book -> BOOK
                    BooksSearchResultsGroupKind.author -> AUTHOR
                    BooksSearchResultsGroupKind.type -> TYPE
                    BooksSearchResultsGroupKind.series -> SERIES
                    else -> NONE
                }

            fun from(value: String) =
                when(value){
                    NONE.value -> NONE
                    BOOK.value -> BOOK
                    AUTHOR.value -> AUTHOR
                    TYPE.value -> TYPE
                    SERIES.value -> SERIES
                    else -> NONE
                }
        }
    }

    enum class ViewSort(val value: String){
        TITLE("title"),
        RESULTSCOUNT("resultsCount");

        fun toBooksDto() =
            when(this){
                TITLE -> ResourceGroupsSortKind.title
                RESULTSCOUNT -> ResourceGroupsSortKind.resultsCount
            }

        companion object{
            fun from(dtoSortKind: ResourceGroupsSortKind?) =
                when(dtoSortKind){
                    ResourceGroupsSortKind.title -> TITLE
                    ResourceGroupsSortKind.resultsCount -> RESULTSCOUNT
                    else -> null
                }

            fun from(value: String) =
                when(value){
                    TITLE.value -> TITLE
                    RESULTSCOUNT.value -> RESULTSCOUNT
                    else -> null
                }

            /**
             * Derives a sort from the view kind: BOOK gives RESULTSCOUNT, and every other kind
             * gives null.
             */
            fun from(viewKind: ViewKind) =
                when(viewKind){
                    ViewKind.BOOK -> RESULTSCOUNT
                    else -> null
                }
        }
    }

    companion object {
        fun newInstance(
            providerFactory: IResourceListProviderFactory,
            referenceRangeFactory: IReferenceRangeFactory,
            localizedTitle: String,
            searchModeChecker: ISearchModeChecker,
            parameters: ParametersDictionary
        ): BooksSearchKindSettings {

            val resourceProvider =
                providerFactory.newProvider(
                    ParametersDictionary(parameters[resourceListProviderKey] as String?)
                )
            val instance = BooksSearchKindSettings(
                referenceRangeFactory,
                localizedTitle,
                resourceProvider,
                searchModeChecker
            )
            // Must run after construction so that the parameters replace the constructor defaults,
            // such as the default range and the null mode, kind and sort.
            instance.loadCore(parameters)
            return instance
        }
        /**
         * These keys are shared by loadCore, saveCore and isEqualForHistory; renaming one stops
         * previously saved parameters from loading.
         */
        private const val bookReferenceRangeKey = "BookReferenceRange"
        private const val resourceListProviderKey = "BookResourceProvider"
        private const val viewKindKey = "BookGroupKind"
        private const val viewSortKey = "BookGroupSortKind"
    }
}
