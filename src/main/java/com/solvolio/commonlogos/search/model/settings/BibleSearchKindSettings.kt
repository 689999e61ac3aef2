/*
 * Holds the Bible search settings and round-trips them through a ParametersDictionary: a resource
 * list provider, a reference range, an optional search mode override and an optional result view
 * kind. newInstance builds the provider from the nested "BibleResourceProvider" entry, constructs
 * the settings, then runs loadCore over the same dictionary. saveCore writes the same keys back.
 * The stored search mode is never returned raw; getSearchMode always passes it through the checker
 * together with the provider's current list type.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory
import com.solvolio.commonlogos.resourcelistprovider.ResourceListProvider
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.VersifiedSearchResultsViewKind

class BibleSearchKindSettings(
    private val referenceRangeFactory: IReferenceRangeFactory,
    private val localizedTitle: String,
    val resourceListProvider: ResourceListProvider,
    private val searchModeChecker: ISearchModeChecker,
    referenceRange: ReferenceRange? = null,
    searchMode: SearchMode? = null,
    viewKind: ViewKind? = null,
) : SearchKindSettings(SearchKind.BIBLE) {

    /**
     * Falls back to the factory's default range, so the property is never null even when nothing
     * was passed in.
     */
    var referenceRange: ReferenceRange = referenceRange ?: referenceRangeFactory.defaultRange
    var viewKind: ViewKind? = viewKind
    override val resourceListType: ResourceListType
        get() = resourceListProvider.resourceListType

    /**
     * Null means no explicit choice; the checker then decides the effective mode.
     */
    private var mSearchMode: SearchMode? = searchMode
    suspend fun getSearchMode(): SearchMode =
        searchModeChecker.determineSearchMode(SearchKind.BIBLE, resourceListType, mSearchMode)

    fun setSearchMode(searchMode: SearchMode) {
        mSearchMode = searchMode
    }

    /**
     * The provider's own title wins; the constructor title is used only when the provider returns
     * null.
     */
    override suspend fun getLabel(): String {
        return resourceListProvider.getLocalizedTitle() ?: localizedTitle
    }

    override suspend fun isValid(): Boolean {
        return resourceListProvider.isValid()
    }

    /**
     * Ranges are split and compared as sets, so the same ranges in another order or repeated still
     * match, and two entries both lacking ranges also match. Both provider entries must be present
     * before the provider compares its nested dictionaries.
     */
    override fun isEqualForHistory(params: ParametersDictionary, otherParams: ParametersDictionary): Boolean {
        val rangesParam = params["BibleReferenceRange"]
        val ranges = rangesParam?.split(ReferenceRange.separator)
        val otherRangesParam = otherParams["BibleReferenceRange"]
        val otherRanges = otherRangesParam?.split(ReferenceRange.separator)
        val providerParam = params["BibleResourceProvider"]
        val otherProviderParam = otherParams["BibleResourceProvider"]
        return ranges?.toSet() == otherRanges?.toSet()
                && providerParam != null
                && otherProviderParam != null
                && resourceListProvider.isEqualForHistory(ParametersDictionary(providerParam), ParametersDictionary(otherProviderParam))
    }

    /**
     * Only keys present in the dictionary overwrite state; absent keys keep the current or
     * constructor values.
     */
    protected open fun loadCore(parameters: ParametersDictionary) {
        val referenceRangeParam = parameters["BibleReferenceRange"]
        if (referenceRangeParam != null) {
            referenceRange = referenceRangeFactory.getReferenceRange(referenceRangeParam.split(ReferenceRange.separator))
        }
        val searchModeParam = parameters["Engine"]
        if (searchModeParam != null) {
            mSearchMode = SearchMode.from(searchModeParam)
        }
        val viewKindParam = parameters["BibleViewKind"]
        if (viewKindParam != null) {
            // An unrecognised view kind string becomes PASSAGES rather than failing.
            viewKind = ViewKind.from(viewKindParam)
        }
    }

    /**
     * The effective mode from the checker is saved, not the raw override, so reloading turns the
     * checked mode into an explicit choice.
     */
    override suspend fun saveCore(parameters: ParametersDictionary) {
        parameters.put("BibleResourceProvider", resourceListProvider.save().toString())
        // The range entry is left out when joining yields null.
        referenceRange.joinReferenceRanges()?.let {
            parameters.put("BibleReferenceRange", it)
        }
        parameters.put("Engine", getSearchMode().value)
        viewKind?.let {
            parameters.put("BibleViewKind", it.value)
        }
    }

    /**
     * Provider parameters go in first; the view kind entry appears only when one is set.
     */
    override suspend fun getTelemetryParametersCore (parameters: ParametersDictionary) {
        parameters.putAll(resourceListProvider.getTelemetryParameters())
        viewKind?.let {
            parameters.put("View Kind", it.telemetryValue)
        }
        parameters.put("Result Kind", getSearchMode().telemetryValue)
    }

    public enum class ViewKind(val value: String) {
        PASSAGES("passages"),
        FUZZY("fuzzy"),
        ALIGNED("aligned");

        val telemetryValue: String
            get() =
                when (this) {
                    PASSAGES -> "passages"
                    FUZZY -> "fuzzy"
                    ALIGNED -> "aligned"
                }

        fun toVersifiedDto(): VersifiedSearchResultsViewKind =
                when (this) {
                    PASSAGES -> VersifiedSearchResultsViewKind.passages
                    FUZZY -> VersifiedSearchResultsViewKind.fuzzy
                    ALIGNED -> VersifiedSearchResultsViewKind.aligned
                }

        companion object {
            /**
             * Null and any other DTO value fall back to PASSAGES.
             */
            fun from(dtoViewKind: VersifiedSearchResultsViewKind?): ViewKind =
                when (dtoViewKind) {
                    VersifiedSearchResultsViewKind.fuzzy -> FUZZY
                    VersifiedSearchResultsViewKind.aligned -> ALIGNED
                    else -> PASSAGES
                }

            /**
             * Matching is exact and case-sensitive, so "Fuzzy" does not match "fuzzy" and yields
             * PASSAGES.
             */
            fun from(value: String): ViewKind =
                when(value) {
                    PASSAGES.value -> PASSAGES
                    FUZZY.value -> FUZZY
                    ALIGNED.value -> ALIGNED
                    else -> PASSAGES
                }
        }
    }

    companion object {
        fun newInstance(
            providerFactory: IResourceListProviderFactory,
            referenceRangeFactory: IReferenceRangeFactory,
            localizedTitle: String,
            searchModeChecker: ISearchModeChecker,
            parameters: ParametersDictionary,
        ): BibleSearchKindSettings {
            // The provider must exist before construction, so it is built from its nested entry
            // ahead of loadCore.
            val resourceListProvider = providerFactory.newProvider(ParametersDictionary(parameters["BibleResourceProvider"]))
            val settings = BibleSearchKindSettings(
                referenceRangeFactory,
                localizedTitle,
                resourceListProvider,
                searchModeChecker
            )
            // Runs after construction so saved values replace the default range and the empty mode
            // and view kind.
            settings.loadCore(parameters)
            return settings
        }
    }
}
