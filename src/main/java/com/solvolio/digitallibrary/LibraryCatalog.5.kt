package com.solvolio.digitallibrary

import android.content.Context
import android.database.Cursor
import com.google.common.collect.ComparisonChain
import com.solvolio.core.utility.ThreadUtility
import com.solvolio.data.xamarin.mobilereaderapi.client.MobileReaderApi
import com.solvolio.data.xamarin.mobilereaderapi.models.ComputeShortTitleRequestDto
import com.solvolio.utility.UsedByNative
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.future.future
import kotlinx.coroutines.runBlocking

@UsedByNative
class LibraryCatalog(
    context: Context,
    private val liveDataFactory: ILiveDataFactory,
    private val resourceFileResolver: ResourceFileResolver,
    private val resourceFileOperations: ResourceFileOperations,
    libKeyPlatform: ILibKeyPlatform,
    private val mobileReaderApi: MobileReaderApi,
    private val oldLogosInstallConstants: OldLogosInstallConstants
) : ILibraryCatalog {
    internal class Factory(private val oldLogosInstallConstants: OldLogosInstallConstants) {
        fun create(
            context: Context,
            liveDataFactory: ILiveDataFactory,
            resourceFileResolver: ResourceFileResolver,
            resourceFileOperations: ResourceFileOperations,
            libKeyPlatform: ILibKeyPlatform,
            mobileReaderApi: MobileReaderApi
        ): LibraryCatalog {
            return LibraryCatalog(
                context,
                liveDataFactory,
                resourceFileResolver,
                resourceFileOperations,
                libKeyPlatform,
                mobileReaderApi,
                oldLogosInstallConstants
            )
        }
    }

    private var resourceUpdater: ResourceUpdater? = null

    /**
     * SupervisorJob keeps one failed future from cancelling the scope and the other pending
     * futures. With no dispatcher given, work runs on Dispatchers.Default.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob())

    private val dao = CatalogFulfillmentDatabase.getInstance(
        context,
        context.getDatabasePath(CATALOG_FILENAME)
    ).dbFile().libraryCatalogDao()

    /**
     * Plain map shared by every caller, whether a coroutine or a blocked thread.
     */
    private val resourceIdToAlternateResourceId = mutableMapOf<String, String>()

    /**
     * Get the candidates to be considered for preferred Bible.
     */
    override fun getPreferredBibleCandidatesAsync(
        fields: ResourceFieldSet
    ): CompletableFuture<Cursor> {
        return coroutineScope.future {
            getPreferredBibleCandidates(fields)
        }
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override fun getResourceInfo(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        return runBlocking {
            getResource(resourceId, fields)
        }
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override suspend fun getResource(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        // A null id returns null without querying the DAO.
        if (resourceId == null) {
            return null
        }

        return dao.getResourceInfo(resourceId, fields)
    }

    /**
     * @return A short title for the specified resource.
     * @param resourceId The resource id
     */
    override suspend fun getShortTitle(resourceId: String?): String? {
        val resourceInfo = getResource(resourceId, ResourceFieldSet.ALL_TITLES)
        val requestDto = ComputeShortTitleRequestDto(
            resourceId,
            resourceInfo?.bestTitle,
            resourceInfo?.bestAbbreviatedTitle
        )
        // A failed API call yields a null short title rather than an exception. A missing resource
        // still sends a request, with null titles.
        val response = mobileReaderApi.computeShortTitle(requestDto).getOrNull()

        return response?.shortTitle
    }

    /**
     * @return IResourceInfo representing information we have for the specified resource.
     * @param resourceId The resource id
     * @param fields Selects which fields to populate. If in doubt, select all.
     */
    override fun getResourceAsync(
        resourceId: String?,
        fields: ResourceFieldSet
    ): CompletableFuture<IResourceInfo?> {
        return coroutineScope.future {
            getResource(resourceId, fields)
        }
    }

    override fun getResourceBlocking(resourceId: String?, fields: ResourceFieldSet): IResourceInfo? {
        // runBlocking below would stall the main thread, so the call must come from a background
        // thread.
        ThreadUtility.verifyThreadIsInBackground()
        return getResourceInfo(resourceId, fields)
    }

    override suspend fun getResourceInfos(
        recordIds: List<Long>?,
        fields: ResourceFieldSet
    ): List<IResourceInfo?> {
        return dao.getResourceInfos(recordIds, fields)
    }

    override fun getAnyDownloadingResourcesAsync(reason: DownloadReason): CompletableFuture<List<String?>> {
        return coroutineScope.future {
            dao.getAnyDownloadingResources(reason)
        }
    }

    override fun getUpdateProgress(): LibraryCatalogUpdateProgress? {
        // Progress is hidden once the updater stops, even if it still holds a value.
        return if (isUpdating()) resourceUpdater?.progress else null
    }

    override fun isUpdating(): Boolean {
        // A null updater counts as not updating.
        return resourceUpdater?.isUpdating == true
    }

    /**
     * Result is cached per input id and never evicted, so later catalog changes are not seen for
     * an id already asked about. Candidates sort ids without '.' first, then ids without ':', then
     * shorter ones. For example, among "a.b", "x:y" and "abcd", "abcd" wins.
     */
    override suspend fun getAlternateResourceId(resourceId: String): String {
        resourceIdToAlternateResourceId[resourceId]?.let { return it }
        val alternateResourceIds = dao.getAlternateResourceIds(resourceId)
        // The normalized input id is always added, so the list is never empty and index 0 below
        // always exists. The list returned by the DAO must be mutable.
        alternateResourceIds.add(0, normalizeAlternateResourceId(resourceId))
        alternateResourceIds.sortWith { lhs, rhs ->
            ComparisonChain.start()
                // Sort lhs, rhs according to whether they have a '.' dot. If they both have or both don't
                // have a dot, no decision is made.
                .compareFalseFirst(lhs.indexOf('.') != -1, rhs.indexOf('.') != -1)
                // Next, sort according to whether lhs, rhs have a colon.
                .compareFalseFirst(lhs.indexOf(':') != -1, rhs.indexOf(':') != -1)
                // Next, sort by the number of characters in the string
                // (fewer characters before more characters).
                .compare(lhs.length, rhs.length)
                // Entries that still compare equal keep their order in the list.
                .result()
        }
        val result = alternateResourceIds[0]

        // Never return an alternate resource id that starts with LLS:.
        return if (result.lowercase().startsWith("lls:")) {
            // The prefix is matched case-insensitively, but the rest keeps its case: "LLS:AbC"
            // becomes "AbC".
            result.substring("lls:".length)
        } else {
            result
        }.also {
            // The stripped value is what gets cached, so a cache hit never returns an "lls:"
            // prefix either.
            resourceIdToAlternateResourceId[resourceId] = it
        }
    }

    override fun getAlternateResourceIdAsync(resourceId: String): CompletableFuture<String> {
        return coroutineScope.future {
            getAlternateResourceId(resourceId)
        }
    }

    override fun getAlternateResourceIdForUri(resourceId: String): String {
        return runBlocking {
            getAlternateResourceId(resourceId)
        }
    }
}
