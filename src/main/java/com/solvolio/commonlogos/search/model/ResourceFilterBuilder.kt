/*
 * Turns a resource-list selection into a ResourceFilterDto for the library search API, carrying
 * the collection as a JSON string. It first tries to describe the provider as a collection,
 * meaning a system collection, a resource type or a user collection. Only if that yields nothing
 * does it fall back to a custom list of explicit resource ids, whose display titles it reads from
 * the library catalog on the IO dispatcher. When neither applies it returns null, so no filter is
 * sent.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.resourcelistprovider.ResourceListAllProvider
import com.solvolio.commonlogos.resourcelistprovider.ResourceListCollectionProvider
import com.solvolio.commonlogos.resourcelistprovider.ResourceListProvider
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.network.librarysearchapi.models.ResourceFilterDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CustomListResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceTypeResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.UserResourceCollectionDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.squareup.moshi.Moshi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ResourceFilterBuilder {

    /**
     * The provider takes precedence over resourceIds, which are used only when the provider yields
     * no collection. title feeds both the collection's displayTitle and the filter itself.
     */
    suspend fun buildResourceFilter(
        searchKind: SearchKind,
        provider: ResourceListProvider,
        resourceIds: List<String>?,
        title: String?,
        libraryCatalog: ILibraryCatalog,
        moshi: Moshi
    ): ResourceFilterDto? {
        // A ResourceListCollectionProvider without a collectionId also returns null here, so it
        // falls through to the resourceIds branch.
        val resourceCollectionDto = buildResourceCollection(
            searchKind = searchKind,
            resourceListProvider = provider,
            displayTitle = title
        ) ?: if (resourceIds?.isNotEmpty() == true) {
            // The catalog lookup runs on Dispatchers.IO so that it does not block the caller's
            // dispatcher.
            val resourceNames = withContext(Dispatchers.IO) {
                libraryCatalog.getResourceInfosForResourceIds(resourceIds, ResourceFieldSet(
                    ResourceField.ABBREVIATED_TITLE,
                    ResourceField.RESOURCE_ID,
                    ResourceField.TITLE
                )).associateBy { it.resourceId }.let { resourceInfoMap ->
                    resourceIds.map { resourceId: String ->
                        val resourceInfo = resourceInfoMap[resourceId]
                        // Falls back from the abbreviated title to the title and then to the id.
                        // For example, ids [a, b] where only a is in the catalog, with title
                        // "Alpha" and no abbreviation, give ["Alpha", "b"]. The list keeps the
                        // order and length of resourceIds.
                        resourceInfo?.abbreviatedTitle ?: resourceInfo?.title ?: resourceId
                    }
                }
            }
            ResourceCollectionDto(
                kind = ResourceCollectionKind.customList,
                customListCollection = CustomListResourceCollectionDto(
                    resourceIds = resourceIds,
                    resourceDisplayTitles = resourceNames
                )
            )
        } else {
            // Both a null and an empty resourceIds list end here, and the elvis return below then
            // yields a null filter.
            null
        } ?: return null
        // The DTO is serialized with Moshi, so the filter carries the collection as a JSON string
        // rather than as an object.
        val resourceCollectionJson: String = moshi.adapter(ResourceCollectionDto::class.java).toJson(resourceCollectionDto)
        return ResourceFilterDto(resourceCollectionJson, title)
    }

    /**
     * Provider types other than these two give null, which hands control to the resource-id
     * fallback.
     */
    private fun buildResourceCollection(searchKind: SearchKind, resourceListProvider: ResourceListProvider, displayTitle: String?): ResourceCollectionDto? {
        return when (resourceListProvider) {
            is ResourceListAllProvider -> buildAllCollection(searchKind, resourceListProvider, displayTitle)
            is ResourceListCollectionProvider -> buildUserCollection(resourceListProvider, displayTitle)
            else -> null
        }
    }

    /**
     * A provider's resourceType wins over searchKind, and the early return inside let skips the
     * system collection entirely.
     */
    private fun buildAllCollection(searchKind: SearchKind, resourceListProvider: ResourceListAllProvider, displayTitle: String?): ResourceCollectionDto {
        resourceListProvider.resourceType?.let { commonResourceType: CommonResourceType ->
            return ResourceCollectionDto(
                kind = ResourceCollectionKind.resourceType,
                resourceTypeCollection = ResourceTypeResourceCollectionDto(
                    resourceType = commonResourceType.toString(),
                    displayTitle = displayTitle
                )
            )
        }
        return ResourceCollectionDto(
            kind = ResourceCollectionKind.system,
            systemCollection = SystemResourceCollectionDto(
                kind = when(searchKind) {
                    // Only ALL maps to allBooks, while BOOKS and every other kind map to
                    // yourBooks.
                    SearchKind.ALL -> SystemCollectionKind.allBooks
                    SearchKind.BOOKS -> SystemCollectionKind.yourBooks
                    else -> SystemCollectionKind.yourBooks
                }
            )
        )

    }

    /**
     * Returns null when the provider has no collectionId, so the caller can fall back to resource
     * ids.
     */
    private fun buildUserCollection(resourceListProvider: ResourceListCollectionProvider, displayTitle: String?): ResourceCollectionDto? {
        return resourceListProvider.collectionId?.let { collectionId: String ->
            ResourceCollectionDto(
                kind = ResourceCollectionKind.user,
                userCollection = UserResourceCollectionDto(
                    userCollectionId = collectionId,
                    displayTitle = displayTitle
                )
            )
        }
    }
}
