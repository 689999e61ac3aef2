package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.IKeyLinkManager
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Provides a list of all resources.
 * If ResourceType is specified as Bible, then preferred Bible resources are listed instead.
 *
 * @param keyLinkManager Used to get the list of preferred Bible resource IDs
 * @param libraryCatalog Used for lookups in the library catalog
 * @param resourceType The type of resources to include.
 * @param localizedTitle The displayed title for this collection.
 */
class ResourceListAllProvider(
    private val keyLinkManager: IKeyLinkManager,
    libraryCatalog: ILibraryCatalog,
    var resourceType: CommonResourceType? = null,
    localizedTitle: String? = null
) : ResourceListProvider(libraryCatalog, ResourceListType.ALL, "All", localizedTitle) {

    constructor(
        keyLinkManager: IKeyLinkManager,
        libraryCatalog: ILibraryCatalog,
        parameters: ParametersDictionary
    ) : this(keyLinkManager, libraryCatalog) {
        // Starts with a null type and no title, then takes the type from the saved parameters.
        load(parameters)
    }

    /**
     * Catalog lookups run on the IO dispatcher.
     */
    override suspend fun getResourceIdsCore(): List<String> = withContext(Dispatchers.IO) {
        when (val type = resourceType) {
            // Bible skips the catalog type query and returns the preferred Bible ids. A null
            // preferred list becomes an empty list.
            CommonResourceType.Bible -> keyLinkManager.getPreferredBibleResourceIds() ?: listOf()
            null -> libraryCatalog.getAllResourceIds()
            else -> libraryCatalog.getInfoForResourcesWithType(type, ResourceFieldSet(ResourceField.RESOURCE_ID)).map { it.resourceId }
        }
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // If the key is missing, resourceType becomes null, so the provider lists every resource.
        resourceType = (parameters["ResourceType"] as String?)?.let { CommonResourceType.getByTypeName(it) }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        // A null type writes no key, so reloading also yields null.
        resourceType?.let { parameters["ResourceType"] = it.toString() }
    }

    override fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        parameters["Collection"] = "All"
    }

    companion object
}
