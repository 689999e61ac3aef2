/*
 * Holds the settings for the all-resources search kind, keeping an optional search mode that is
 * resolved through the mode checker each time it is read. The "Engine" parameter carries that
 * mode: it is read from a dictionary at creation, written back on save, and ignored when history
 * entries are compared. The label prefers the provider's localized title and falls back to the one
 * passed in.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.resourcelistprovider.ResourceListAllProvider
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.core.utility.collections.ParametersDictionary

class AllSearchKindSettings(
        private val localizedTitle: String,
        val resourceListProvider: ResourceListAllProvider,
        private val searchModeChecker: ISearchModeChecker,
        searchMode: SearchMode? = null)
    : SearchKindSettings(SearchKind.ALL) {

    private var _searchMode: SearchMode? = searchMode

    override val resourceListType: ResourceListType
        get() = ResourceListType.ALL

    /**
     * The stored mode may still be null, so the checker decides the effective mode on every call.
     */
    suspend fun getSearchMode(): SearchMode {
        return searchModeChecker.determineSearchMode(SearchKind.ALL, resourceListType, _searchMode)
    }

    fun setSearchMode(searchMode: SearchMode) {
        _searchMode = searchMode
    }

    override suspend fun getLabel(): String = resourceListProvider.getLocalizedTitle() ?: localizedTitle

    override fun isEqualForHistory(params: ParametersDictionary, otherParams: ParametersDictionary): Boolean {
        // Ignore engine
        val p = params.toMutableMap()
        // Dropping "Engine" from both maps makes two searches that differ only in mode compare
        // equal for history.
        p.remove("Engine")
        val q = otherParams.toMutableMap()
        q.remove("Engine")
        return p == q
    }

    protected fun loadCore(parameters: ParametersDictionary) {
        parameters["Engine"]?.let {
            // If the key is absent, the mode stays null and the checker picks one later; a
            // non-String value makes the cast throw.
            _searchMode = SearchMode.from(it as String)
        }
    }

    override suspend fun saveCore(parameters: ParametersDictionary) {
        parameters["Engine"] = getSearchMode().value
    }

    override suspend fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        parameters.putAll(resourceListProvider.getTelemetryParameters())
        // This is written after the provider's parameters, so it replaces any "Result Kind" the
        // provider supplied.
        parameters["Result Kind"] = getSearchMode().telemetryValue
    }

    companion object {
        fun newInstance(
            localizedTitle: String,
            resourceListProvider: ResourceListAllProvider,
            searchPreferences: ISearchModeChecker,
            parameters: ParametersDictionary
        ): AllSearchKindSettings {
            val settings = AllSearchKindSettings(localizedTitle, resourceListProvider, searchPreferences)
            // The factory can call the protected loadCore because the companion sits inside the
            // class.
            settings.loadCore(parameters)
            return settings
        }
    }
}
