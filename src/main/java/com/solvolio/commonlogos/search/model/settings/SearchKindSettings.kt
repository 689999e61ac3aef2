/*
 * Turns a search kind and its subclass-specific values into ParametersDictionary entries for
 * saving, URI parameters and telemetry. Each public builder writes its common keys first and then
 * calls the matching protected hook, so subclasses add only their own keys. hasSameParams compares
 * two settings by saving both into fresh dictionaries and comparing the resulting maps.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.core.utility.collections.ParametersDictionary

sealed class SearchKindSettings(var searchKind: SearchKind) {
    abstract val resourceListType: ResourceListType?

    abstract suspend fun getLabel(): String

    open suspend fun isValid() = true

    protected open suspend fun saveCore(parameters: ParametersDictionary) {}

    protected open suspend fun getTelemetryParametersCore(parameters: ParametersDictionary) {
    }

    suspend fun save(parameters: ParametersDictionary) {
        parameters[""] = "Search"
        parameters["SearchKindName"] = searchKind.value
        saveCore(parameters)
    }

    suspend fun getUriParameters(): Map<String, String> {
        val uriParams = ParametersDictionary()
        uriParams["kind"] = searchKind.value
        // The same saveCore hook serves both save and URI building, so subclass keys appear in
        // both, but here with "kind" instead of "SearchKindName".
        saveCore(uriParams)
        return uriParams
    }

    suspend fun getTelemetryParameters(): Map<String, String> {
        val telemetryParams = ParametersDictionary()
        telemetryParams["Search Kind"] = searchKind.telemetryValue
        getTelemetryParametersCore(telemetryParams)
        return telemetryParams
    }

    /**
     * Subclasses can override this to loosen history comparison; by default it matches plain
     * equality.
     */
    protected open fun isEqualForHistory(
        params: ParametersDictionary,
        otherParams: ParametersDictionary
    ) = params.toMap() == otherParams.toMap()

    suspend fun hasSameParams(other: SearchKindSettings?, isForHistory: Boolean = false): Boolean {
        // A null argument is never considered equal.
        if (other == null) return false
        val thisParams = ParametersDictionary()
        val otherParams = ParametersDictionary()
        save(thisParams)
        other.save(otherParams)
        return when {
            isForHistory -> {
                isEqualForHistory(thisParams, otherParams)
            }
            else -> {
                thisParams.toMap() == otherParams.toMap()
            }
        }
    }

    companion object
}
