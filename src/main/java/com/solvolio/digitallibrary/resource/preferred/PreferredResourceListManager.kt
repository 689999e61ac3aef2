/*
 * Returns ordered lists of resource ids, reading a per-type cache first and falling back to
 * PreferredResourceListService. getPrioritizedResources picks a cache and a limit from the
 * resource type. It returns unexpired cached ids, or fetches fresh ids when connected and caches
 * them, and otherwise falls back to expired cached ids or an empty list. The headword path keeps
 * one cache per language. Its local variant filters those ids through the library catalog and
 * merges them with all local resources of the requested types.
 */
package com.solvolio.digitallibrary.resource.preferred

import com.solvolio.commonlogos.dashboard.client.DtoCache
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.ILibraryCatalog
import kotlinx.coroutines.runBlocking

object PreferredResourceListManager : IPreferredResourceListManager {

    /**
     * The three caches share one owner key and differ only by name, so each resource type keeps
     * its own cached list.
     */
    private val dtoCommentaryCache = DtoCache<ResourceIdListDto>(
        "com.solvolio.commonlogos.homepage.domain.factory.PreferredResourceListManager",
        "PreferredCommentaryList", ResourceIdListDto::class.java
    )
    private val dtoStudyBibleCache = DtoCache<ResourceIdListDto>(
        "com.solvolio.commonlogos.homepage.domain.factory.PreferredResourceListManager",
        "PreferredStudyBibleList", ResourceIdListDto::class.java
    )
    private val dtoBibleCache = DtoCache<ResourceIdListDto>(
        "com.solvolio.commonlogos.homepage.domain.factory.PreferredResourceListManager",
        "PreferredBibleList", ResourceIdListDto::class.java
    )

    override suspend fun getPrioritizedResources(resourceType: CommonResourceType): List<String> {
        val dtoCache: DtoCache<ResourceIdListDto>?
        val limit: Int

        // Example: BibleCommentary uses the commentary cache and asks for up to 300 ids. Any other
        // type not listed gets no cache and limit 100, so it always goes to the network and
        // returns an empty list when offline.
        when (resourceType) {
            CommonResourceType.BibleCommentary -> {
                dtoCache = dtoCommentaryCache
                limit = 300
            }
            CommonResourceType.StudyBible -> {
                dtoCache = dtoStudyBibleCache
                limit = 100
            }
            CommonResourceType.Bible -> {
                dtoCache = dtoBibleCache
                limit = 100
            }
            else -> {
                dtoCache = null
                limit = 100
            }
        }

        // Fresh cached ids win and no network call is made.
        dtoCache?.getUnexpiredCachedDto()?.let { return it.resourceIds }

        //If network available create new PreferredResourceListService and make call
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            // Offline, stale ids are preferred over returning nothing.
            dtoCache?.getExpiredCachedDto()?.let { return it.resourceIds }
            return emptyList()
        }

        // A null or empty service result is never cached, so it cannot replace an earlier list,
        // and control falls through to the expired cache.
        PreferredResourceListService().getPrioritizedResources(resourceType, limit)?.let { resourceIds ->
            if (!resourceIds.isNullOrEmpty()) {
                dtoCache?.saveToCache(ResourceIdListDto(resourceIds))
                return resourceIds
            }
        }

        //Default to expired cache dto if present
        dtoCache?.getExpiredCachedDto()?.let { return it.resourceIds }
        //If all else fails return empty list
        return emptyList()
    }

    /**
     * Unlike the typed path, being offline or getting a null result returns an empty list without
     * trying an expired cache. A non-null empty result is cached. The service call requires a
     * background thread.
     */
    fun getPrioritizedResourcesForHeadWord(language: String): List<String> {
        // The cache name embeds the language, so "en" gives PrioritizedHeadwordResources_en and
        // each language has its own entry.
        val dtoCache =
            DtoCache<ResourceIdListDto>(
                "com.solvolio.commonlogos.homepage.domain.factory.PreferredResourceListManager",
                String.format("PrioritizedHeadwordResources_%s", language),
                ResourceIdListDto::class.java
            )
        dtoCache.getUnexpiredCachedDto()?.let { return it.resourceIds }
        if (!ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext()))
            return emptyList()
        val resourceIds =
            PreferredResourceListService().getPrioritizedResourcesForHeadWord(language)
        resourceIds?.let {
            dtoCache.saveToCache(ResourceIdListDto(it))
            return it
        }
        return emptyList()
    }

    suspend fun getPrioritizedLocalResourceIdsForHeadwordLanguage(
        language: String?,
        resourceTypes: List<CommonResourceType>?,
        libraryCatalog: ILibraryCatalog
    ): List<String> {
        // A null language skips the lookup entirely. Ids the catalog does not report as local are
        // dropped, and the server's order is kept.
        val localResourceIds = language
            ?.let { getPrioritizedResourcesForHeadWord(it) }
            ?.filter { libraryCatalog.isLocal(it) } ?: emptyList()
        // With no types requested, only the prioritized local ids are returned, and they may be
        // empty.
        if (resourceTypes.isNullOrEmpty()) return localResourceIds

        val allLocalResourceIds =
            libraryCatalog.getResourceIdsForResourcesWithTypes(
                resourceTypes,
                true
            )
        // union keeps the prioritized ids first, then appends the other local ids of those types
        // and drops duplicates. For example, [A,B] with [B,C] gives [A,B,C].
        return localResourceIds.union(allLocalResourceIds).toList().ifEmpty { allLocalResourceIds }
    }

    /**
     * runBlocking holds the calling thread until the lookup finishes. Because the headword fetch
     * checks for a background thread, callers must not be on the main thread.
     */
    fun getPrioritizedLocalResourceIdsForHeadwordLanguageBlocking(
        language: String?,
        resourceTypes: List<CommonResourceType>?,
        libraryCatalog: ILibraryCatalog
    ): List<String> = runBlocking {
        getPrioritizedLocalResourceIdsForHeadwordLanguage(language, resourceTypes, libraryCatalog)
    }
}
