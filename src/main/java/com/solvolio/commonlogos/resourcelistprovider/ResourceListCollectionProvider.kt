/*
 * Builds a resource list from a server-side evaluation of a saved collection, optionally narrowed
 * to one resource type. The collection id and type come from the constructor or are restored by
 * load from a parameters dictionary, and saveCore writes them back in the same nested form that
 * loadCore reads. The title and the validity check look the collection up in the
 * ResourceCollectionsManager singleton on the IO dispatcher, while the ids come from
 * MobileServicesClient.
 */
package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsManager
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.mobileservicesapi.client.MobileServicesClient
import com.solvolio.data.network.mobileservicesapi.models.GetCollectionEvaluationResultsRequestDto
import com.solvolio.digitallibrary.ILibraryCatalog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResourceListCollectionProvider(
    libraryCatalog: ILibraryCatalog,
    private val mobileServicesClient: MobileServicesClient,
    collectionId: String? = null,
    private var resourceType: CommonResourceType? = null
) : ResourceListProvider(
    libraryCatalog,
    ResourceListType.COLLECTION,
    name = "Collection"
) {

    var collectionId: String? = collectionId
        private set

    constructor(
        libraryCatalog: ILibraryCatalog,
        mobileServicesClient: MobileServicesClient,
        parameters: ParametersDictionary
    ) : this(libraryCatalog, mobileServicesClient) {
        load(parameters)
    }

    override suspend fun getLocalizedTitle(): String = withContext(Dispatchers.IO) {
        ResourceCollectionsManager.getInstance().getResourceCollection(collectionId)?.getTitle() ?: ""
    }

    override suspend fun getResourceIdsCore(): List<String> {
        // Without a collection id no request is sent and the list is simply empty.
        val collectionId = collectionId ?: return emptyList()
        // A null type gives an empty filter list, while a set type gives a one-element list
        // holding its string form.
        val resourceTypes = listOfNotNull(resourceType?.toString())

        val response = mobileServicesClient.getCollectionEvaluationResults(
            collectionId = collectionId,
            dto = GetCollectionEvaluationResultsRequestDto(
                resourceTypesFilter = resourceTypes
            )
        ).getOrNull()

        return response?.resourceIds ?: emptyList()
    }

    override suspend fun isValid(): Boolean = withContext(Dispatchers.IO) {
        ResourceCollectionsManager.getInstance().getResourceCollection(collectionId) != null
    }

    override fun loadCore(parameters: ParametersDictionary) {
        // The id sits inside a second dictionary that is serialized under the CollectionName key,
        // so that value is parsed on its own here.
        val collectionNameDictionary = ParametersDictionary(parameters["CollectionName"])
        // Hyphens are stripped, so "ab-cd" is stored as "abcd".
        collectionId = collectionNameDictionary["CollectionId"]?.filter { it != '-' }

        resourceType =
            parameters["ResourceType"]?.let { resourceTypeName -> CommonResourceType.getByTypeName(resourceTypeName) }
    }

    override fun saveCore(parameters: ParametersDictionary) {
        // This mirrors loadCore: the id is wrapped in its own dictionary, and that dictionary is
        // saved as a string.
        parameters.put("CollectionName", ParametersDictionary().apply {
            put("CollectionId", collectionId)
        }.toString())

        resourceType?.let { parameters.put("ResourceType", it.toString()) }
    }

    override fun getTelemetryParametersCore(parameters: ParametersDictionary) {
        parameters.put("Collection", "User Collection")
    }

    companion object
}
