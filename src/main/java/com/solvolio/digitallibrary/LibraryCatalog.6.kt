package com.solvolio.digitallibrary

import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.web.MilestoneIndex
import com.solvolio.utility.UsedByNative
import java.util.Locale
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking

/**
 * The non-suspending members wrap the suspend lookups in runBlocking, so callers without a
 * coroutine context get a direct result while the calling thread waits.
 */
@UsedByNative
class LibraryCatalog : ILibraryCatalog {
    override fun getFirstResource(): String = runBlocking {
        // runBlocking runs this body on the calling thread, so this check rejects a wait started
        // from the main thread.
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstResource()
    }

    override fun getFirstBible(): String? = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstResourceOfType(CommonResourceType.Bible)
    }

    override suspend fun isResourceOfType(resourceType: CommonResourceType): Boolean {
        // True as soon as any one resource of this type exists.
        return dao.getFirstResourceOfType(resourceType) != null
    }

    override suspend fun getFirstResourceOfType(resourceType: CommonResourceType): String? {
        return dao.getFirstResourceOfType(resourceType)
    }

    override fun getFirstLocalResource(): String = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getFirstLocalResource()
    }

    override suspend fun getMostRecentlyUsedResource(resourceType: CommonResourceType): String? {
        return dao.getMostRecentlyUsedResource(resourceType)
    }

    /**
     * Returns the highest priority locally installed resource of the specified data type.
     * Blocks the calling background thread until the lookup completes.
     * @param dataTypeName The data type name.
     */
    override fun getHighestPriorityLocalResourceBlocking(dataTypeName: String) : String = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        dao.getHighestPriorityLocalResource(dataTypeName)
    }

    /**
     * Returns the prioritized resources of the specified resource type and data type.
     * @param commonResourceType The type of resource to get prioritized, such as Bible.
     * @param dataTypeName The data type name.
     * @param limit The maximum number of resources to return.
     */
    override suspend fun getPrioritizedResources(
        commonResourceType : CommonResourceType,
        dataTypeName : String,
        limit : Int
    ) : List<IResourceInfo?> {
        return dao.getPrioritizedResources(commonResourceType, dataTypeName, limit)
    }

    override suspend fun getBiblePrioritizedResourcesOfType(
        fields : ResourceFieldSet,
        type : CommonResourceType,
        boostedLocale : Locale,
        limit : Int
    ) : List<IResourceInfo?> {
        return dao.getBiblePrioritizedResourcesOfType(fields, type, boostedLocale, limit)
    }

    override suspend fun hasBibleMilestones(resourceId: String): Boolean {
        // The trailing % makes this a pattern, so any milestone data type starting with "bible"
        // counts.
        return dao.hasMilestonesLikeType(resourceId, "bible%")
    }

    override suspend fun getResourceMilestoneDataTypes(resourceId: String): List<String> {
        return dao.getMilestoneDataTypes(resourceId);
    }

    override fun getMilestoneDataTypes(resourceId: String): List<String> = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        // Delegates to the suspend version so both entry points share one query.
        getResourceMilestoneDataTypes(resourceId)
    }

    override suspend fun getMilestoneIndexes(resourceId: String): List<MilestoneIndex> {
        return dao.getMilestoneIndexes(resourceId)
    }

    override fun getMilestoneIndexesBlocking(resourceId: String): List<MilestoneIndex> = runBlocking {
        ThreadUtility.verifyThreadIsInBackground()
        getMilestoneIndexes(resourceId)
    }

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted.
     */
    @Throws(InterruptedException::class)
    override fun isResourceLocal(resourceId: String): Boolean = runBlocking {
        isLocal(resourceId)
    }

    override suspend fun isLocal(resourceId: String): Boolean {
        return dao.isResourceLocal(resourceId)
    }

    override fun isLocalAsync(resourceId: String) : CompletableFuture<Boolean> {
        return coroutineScope.future {
            dao.isResourceLocal(resourceId)
        }
    }

    override fun firstLocalResourceAsync(resourceIds: List<String>): CompletableFuture<String?> {
        return coroutineScope.future {
            // Ids are checked in list order and the first local one wins; an empty list or no
            // local match completes the future with null.
            for (resourceId in resourceIds) {
                if (isResourceLocal(resourceId)) {
                    return@future resourceId
                }
            }
            return@future null
        }
    }

    override suspend fun isEmbeddedResource(resourceId: String): Boolean {
        return dao.isEmbeddedResource(resourceId)
    }
}
