/*
 * Defines a sealed base for providers that produce lists of resource ids, with subclasses
 * supplying the ids, parameter persistence and telemetry. getResourceIds takes the subclass's ids
 * and, when asked for local ids only, keeps just those the catalog reports as downloaded. load and
 * save wrap the subclass hooks and handle the shared title under "Title" and the name under the
 * empty key.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

sealed class ResourceListProvider(protected val libraryCatalog: ILibraryCatalog, val resourceListType: ResourceListType, val name: String, localizedTitle: String? = null) {
    protected var localizedTitle: String? = localizedTitle
        private set

    open suspend fun getLocalizedTitle(): String? {
        return localizedTitle
    }
    protected abstract suspend fun getResourceIdsCore(): List<String>

    suspend fun getResourceIds(onlyLocal: Boolean = false): List<String> {
        val resourceIds = getResourceIdsCore()

        return if (onlyLocal) {
            filterLocalResourceIds(resourceIds)
        } else {
            resourceIds
        }
    }

    /**
     * Drops "Title" from both sides before comparing, so two parameter sets that differ only in
     * display title count as equal.
     */
    fun isEqualForHistory(params: ParametersDictionary, otherParams: ParametersDictionary): Boolean {
        val leftBase = params.toMutableMap()
        val rightBase = otherParams.toMutableMap()

        leftBase.remove("Title")
        rightBase.remove("Title")

        return leftBase == rightBase
    }

    open suspend fun isValid(): Boolean {
        return true
    }

    /**
     * True when any Bible id from the catalog appears in this provider's list; with onlyLocal,
     * only downloaded ids are considered.
     */
    suspend fun hasBibles(onlyLocal: Boolean = false): Boolean {
        val relevantIds = getResourceIds(onlyLocal)

        val resourceIdField = ResourceFieldSet(ResourceField.RESOURCE_ID)
        val queryResult = libraryCatalog.getInfoForResourcesWithType(CommonResourceType.Bible, resourceIdField).map { it.resourceId }

        return queryResult.any { relevantIds.contains(it) }
    }

    protected abstract fun loadCore(parameters: ParametersDictionary)
    protected abstract fun saveCore(parameters: ParametersDictionary)

    /**
     * Sets the title from "Title" before handing the same parameters to the subclass.
     */
    fun load(parameters: ParametersDictionary) {
        localizedTitle = parameters["Title"]
        loadCore(parameters)
    }

    /**
     * Writes name under the empty key, which the factory's newProvider switches on, and "Title"
     * only when a title is set, then lets the subclass add its own entries.
     */
    fun save(): ParametersDictionary {
        val parameters = ParametersDictionary()

        parameters[""] = name
        localizedTitle?.let { parameters["Title"] = it }

        saveCore(parameters)
        return parameters
    }

    fun getTelemetryParameters(): Map<String, String> {
        val parameters = ParametersDictionary()
        getTelemetryParametersCore(parameters)
        return parameters
    }

    protected abstract fun getTelemetryParametersCore(parameters: ParametersDictionary)

    /**
     * Runs on the IO dispatcher; the result keeps the order of the downloaded-resource cursor
     * rather than the input order, and drops ids that are not downloaded.
     */
    private suspend fun filterLocalResourceIds(resourceIds: List<String>): List<String> {
        return withContext(Dispatchers.IO) {
            val resourceLookup = resourceIds.toSet()

            val resourceIdField = ResourceFieldSet(ResourceField.RESOURCE_ID)
            // use closes the cursor even if reading a record throws.
            val library = libraryCatalog.getDownloadedResources(resourceIdField).use {
                val library = mutableListOf<ResourceInfo>()
                while (it.moveToNext()) {
                    library.add(LibraryCatalog.createResourceInfoFromRecord(it, resourceIdField))
                }
                library
            }

            library.map { it.resourceId }.filter { resourceLookup.contains(it) }
        }
    }

    companion object
}
