package com.solvolio.commonlogos.resourcelistprovider

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.library.models.CommonResourceType

/**
 * Create resource list providers associated with this instance of Logos.
 */
interface IResourceListProviderFactory {

    /**
     * Creates a ResourceListOpenProvider instance.
     * @see ResourceListOpenProvider
     */
    fun newOpenProvider(resourceType: CommonResourceType? = null, localizedTitle: String?): ResourceListOpenProvider

    /**
     * Creates a ResourceListAllProvider instance.
     * @see ResourceListAllProvider
     *
     * @param localizedTitle The displayed title for this collection.
     */
    fun newAllProvider(resourceType: CommonResourceType? = null, localizedTitle: String?): ResourceListAllProvider

    /**
     * Create a new instance of the top Bible provider.
     * @see ResourceListTopBibleProvider
     */
    fun newTopBiblesProvider(): ResourceListTopBibleProvider

    /**
     * Create a new instance of a provider that consists of just the top ranked Bible.
     * @see ResourceListTopBibleProvider
     */
    fun newTopBibleProvider(): ResourceListTopBibleProvider

    /**
     * Create a new instance of a collection provider.
     * @param collectionId The unique identifier of the collection.
     * @param resourceType Used to filter based on resource type.
     * @return A new instance of ResourceListCollectionProvider.
     */
    fun newCollectionProvider(collectionId: String, resourceType: CommonResourceType? = null): ResourceListCollectionProvider

    /**
     * Create a new instance of a single resource provider.
     * @param resourceId The resource id of a resource.
     * @param localizedTitle the title identifying this list.
     * @return A new instance of ResourceListSingleProvider.
     */
    fun newSingleProvider(resourceId: String, localizedTitle: String?): ResourceListSingleProvider

    /**
     * Create a new instance of an existing resource list provider.
     * @param parameters Dictionary representation of previously saved instance.
     * @return An instance of ResourceListProvider, or null if failed to create
     */
    fun newProvider(parameters: ParametersDictionary): ResourceListProvider
}
