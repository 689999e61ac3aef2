package com.solvolio.digitallibrary

import android.database.Cursor
import com.google.common.collect.Maps
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.utility.UsedByNative
import java.util.EnumSet
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking

@UsedByNative
class LibraryCatalog constructor(
    private val dao: LibraryCatalogDao,
    private val coroutineScope: CoroutineScope
) : ILibraryCatalog {

    companion object {
        /**
         * Used as "no limit": a limit equal to this value skips take().
         */
        private const val defaultResourceQueryLimit = Integer.MAX_VALUE

        fun createResourceInfosFromRecords(
            recordCursor: Cursor?,
            fields: ResourceFieldSet,
            limit: Int
        ) = recordCursor?.let { records ->
            val infos = records.map { cursor -> populateResourceInfoFromRecord(cursor, fields) }
            // Any limit below MAX_VALUE keeps only the first rows; limit 0 gives an empty list.
            if (limit < defaultResourceQueryLimit) infos.take(limit).toList() else infos.toList()
        }.orEmpty()

        private fun populateResourceInfoFromRecord(
            recordCursor: Cursor,
            fields: ResourceFieldSet
        ): IResourceInfo {
            val info = CursorResourceInfo(recordCursor)
            // When app-group data is requested and the row has one, the row is re-read with the
            // app-group core column set; a null app group falls back to the plain info.
            return if (fields.hasField(ResourceField.APP_GROUP)) {
                info.getAppGroup()?.run {
                    CursorResourceInfo(recordCursor, LibraryCatalogContract.DBColumn.RESOURCE_APP_GROUP_CORE_FIELDS)
                }
            } else {
                null
            } ?: info
        }

    }

    // The ILibraryCatalog implementation wraps the asynchronous coroutine methods.
    @Throws(InterruptedException::class)
    override fun getResourceInfos(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo> =
        runBlocking { getResources(downloadStates, downloadableOnly, filter, resourceIdFilter, fields) }


    override suspend fun getResources(
        downloadStates: EnumSet<DownloadState>,
        downloadableOnly: Boolean,
        filter: String?,
        resourceIdFilter: List<String>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        // Reordering below keys each info by its resource id, so the id column is added whenever
        // an id filter is given but the caller did not ask for it.
        val fieldsWithId = resourceIdFilter?.takeIf { !fields.hasField(ResourceField.RESOURCE_ID) }?.run {
            fields.union(ResourceField.RESOURCE_ID)
        } ?: fields

        val queryBuilder = LibraryCatalogSearchOperation.Builder()
            .setFilter(filter)
            .setFields(fieldsWithId)
            .setDownloadStates(downloadStates)
            .setResourceIdFilter(resourceIdFilter)
            .setDownloadableOnly(downloadableOnly)

        val records = getRecords(queryBuilder.build())
        val resourceInfos = createResourceInfosFromRecords(records, fieldsWithId, defaultResourceQueryLimit)

        // Return the infos in the order of resourceIdFilter, dropping ids without a match.
        return when {
            resourceIdFilter == null || resourceIdFilter.isEmpty() -> resourceInfos
            else -> {
                val resourceInfosById: HashMap<String, IResourceInfo> =
                    Maps.newHashMapWithExpectedSize<String, IResourceInfo>(resourceInfos.size)
                for (info in resourceInfos) {
                    // If two rows share an id, the later row wins.
                    resourceInfosById[info.getResourceId()] = info
                }
                // Output follows the filter order and skips ids with no row; an id repeated in the
                // filter appears repeatedly. With filter [b, a, c] and rows for a and b only, the
                // result is [b, a].
                resourceIdFilter.mapNotNullTo(ArrayList(resourceInfosById.size)) { resourceInfosById[it] }
            }
        }
    }

    override suspend fun getResourceInfosForResourceIds(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getResourceInfosForResourceIds(resourceIds, fields)
    }

    override fun getResourceInfosForResourceIdsAsync(
        resourceIds: List<String>,
        fields: ResourceFieldSet
    ): CompletableFuture<List<IResourceInfo>> = coroutineScope.future {
        getResourceInfosForResourceIds(resourceIds, fields)
    }

    override suspend fun getResourceInfosForTag(
        userTag: String,
        fields: ResourceFieldSet
    ): List<IResourceInfo> {
        return dao.getResourceInfosForTag(userTag, fields)
    }

    override suspend fun getLocalResourceInfos(fields: ResourceFieldSet): List<IResourceInfo> =
        getResources(DownloadState.getLocalSet(), false, null, null, fields)

    override fun getLocalResourceInfosAsync(fields: ResourceFieldSet): CompletableFuture<List<IResourceInfo>> =
        coroutineScope.future { getLocalResourceInfos(fields) }

    override suspend fun getInfoForResourcesWithType(
        resourceType: CommonResourceType,
        fields: ResourceFieldSet,
        localOnly: Boolean
    ): List<IResourceInfo> =
        getInfoForResourcesWithTypes(listOf(resourceType), fields, localOnly)

    override suspend fun getInfoForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        fields: ResourceFieldSet,
        localOnly: Boolean
    ): List<IResourceInfo> {
        val queryBuilder = LibraryCatalogSearchOperation.Builder()
            .setTypes(EnumSet.copyOf(resourceTypes))
            .setFields(fields)

        val records = getRecords(queryBuilder.build())
        val resourceInfos = createResourceInfosFromRecords(records, fields, defaultResourceQueryLimit)

        return when (localOnly) {
            // The local check runs after the query, so every row of the given types is read first.
            true -> resourceInfos.filter { isLocal(it.getResourceId()) }
            else -> resourceInfos
        }
    }

    override suspend fun getResourceIdsForResourcesWithTypes(
        resourceTypes: List<CommonResourceType>,
        localOnly: Boolean
    ): List<String> =
        getInfoForResourcesWithTypes(resourceTypes, ResourceFieldSet.RESOURCE_ID, localOnly)
            .mapNotNull(IResourceInfo::getResourceId)
}
