/*
 * Implements LibraryRepository over two network clients, mapping their DTOs into models wrapped in
 * Result. getParallelBooks calls the library resources API directly. It turns an unsuccessful
 * response, or a body without items, into Http.ResponseException, and an IOException into a
 * failure, while any other exception propagates. The other two methods delegate to the mobile API
 * client, which already returns Result, and change only the success value.
 */
package com.solvolio.data.library

import com.solvolio.data.infrastructure.Http
import com.solvolio.data.library.models.Article
import com.solvolio.data.library.models.Milestone
import com.solvolio.data.library.models.ParallelBooksRequest
import com.solvolio.data.library.models.toDto
import com.solvolio.data.library.models.toModel
import com.solvolio.data.library.models.toModelOrNull
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApi
import com.solvolio.data.network.mobileapi.client.MobileApiClient
import java.io.IOException

class LibraryRepo(
    private val libraryResourcesApi: LibraryResourcesApi,
    private val mobileApiClient: MobileApiClient,
) : LibraryRepository {
    /**
     * The request is converted to a DTO together with the paging cursor, the limit and the
     * fallback flag, so each page is a separate call that passes the previous next value.
     */
    override suspend fun getParallelBooks(request: ParallelBooksRequest, limit: Int, next: String?, allowFallback: Boolean): Result<List<Milestone>> = try {
        val response = libraryResourcesApi.getBestMilestones(request.toDto(limit, next, allowFallback))
        if (response.isSuccessful && response.body()?.items != null) {
            // Items that toModelOrNull cannot convert are dropped, and an empty items list gives a
            // successful empty list.
            Result.success(response.body()!!.items!!.mapNotNull { it.toModelOrNull() })
        } else {
            // A successful status whose body or items are null still fails here, carrying that
            // status code, for example 200.
            Result.failure(Http.ResponseException(response.code()))
        }
    } catch (ex: IOException) {
        Result.failure(ex)
    }

    /**
     * Each milestone DTO is converted with the requested resourceId and resourceVersion. DTOs that
     * yield null are dropped, and client failures pass through unchanged.
     */
    override suspend fun getIntersectingMilestones(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int,
        limit: Int,
        next: String?
    ) = mobileApiClient.getIntersectingMilestones(
        resourceId = resourceId,
        resourceVersion = resourceVersion,
        indexedOffset = indexedOffset,
        indexedLength = indexedLength,
        next = next,
        limit = limit
    ).fold(
        onSuccess = {
            Result.success(
                it.milestones.mapNotNull { milestoneDto ->
                    milestoneDto.toModel(resourceId, resourceVersion)
                }
            )
        },
        onFailure = { Result.failure(it) }
    )

    override suspend fun getNearbyArticleHierarchy(
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): Result<List<Article>> {
        // Every article DTO maps to exactly one Article, so the result keeps the count and order
        // returned by the client.
        return mobileApiClient.getNearbyArticleHierarchy(
            resourceId = resourceId,
            resourceVersion = resourceVersion,
            indexedOffset = indexedOffset,
            indexedLength = indexedLength
        ).fold(
            onSuccess = { articlesEnvelopeDto ->
                Result.success(
                    articlesEnvelopeDto.articles.map { articleDto ->
                        articleDto.toModel()
                    }
                )
            },
            onFailure = { Result.failure(it) }
        )
    }
}
