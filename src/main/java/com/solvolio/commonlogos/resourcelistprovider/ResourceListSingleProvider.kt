/*
 * Exposes a resource list that holds at most one resource id, with a display title looked up in
 * the library catalog. It can be built directly, or through the internal constructor, which
 * restores the id from a parameters dictionary. getLocalizedTitle reads the catalog on the IO
 * dispatcher and returns the resource's own title where one exists. loadCore and saveCore both use
 * the "ResourceId" key, so a saved dictionary can be read back into the same id.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceListSingleProvider(
    libraryCatalog: ILibraryCatalog,
    resourceId: String? = null,
    localizedTitle: String? = null,
) :
    ResourceListProvider(
        libraryCatalog = libraryCatalog,
        resourceListType = ResourceListType.SINGLE,
        name = idPrefix,
        localizedTitle = localizedTitle
    ) {
    companion object {
        private const val idPrefix = "Single"
    }

    var resourceId: String? = resourceId
        private set

    internal constructor(
        libraryCatalog: ILibraryCatalog,
        parameters: ParametersDictionary
    ) : this(libraryCatalog) {
        // This runs after the delegated constructor has set resourceId to null, so a dictionary
        // without a usable id leaves the list empty.
        this.load(parameters)
    }

    override suspend fun getLocalizedTitle(): String? {
        // The mutable property is copied into a local value so that the null check smart-casts it
        // for the catalog call.
        val resourceId = this.resourceId
        if (resourceId == null) {
            return localizedTitle
        }

        val resourceInfo = withContext(Dispatchers.IO) {
            libraryCatalog.getResourceInfo(
                resourceId,
                fields = ResourceFieldSet(
                    ResourceField.TITLE,
                    ResourceField.CUSTOM_TITLE,
                    ResourceField.TYPE,
                )
            )
        }

        // A custom title comes first, then the catalog title, then the constructor title. For
        // example, with no custom title and a catalog title present, the catalog title is
        // returned.
        return resourceInfo?.customTitle ?: resourceInfo?.title ?: localizedTitle
    }

    override suspend fun getResourceIdsCore(): List<String> {
        return this.resourceId?.let { listOf(it) } ?: emptyList()
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // The cast throws if the stored value is not a String. A missing or null value keeps the
        // current id.
        val resourceId = parameters["ResourceId"] as String?
        if (resourceId != null) {
            this.resourceId = resourceId
        }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        parameters.put("ResourceId", resourceId)
    }

    override fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        parameters.put("Collection", idPrefix)
    }
}
