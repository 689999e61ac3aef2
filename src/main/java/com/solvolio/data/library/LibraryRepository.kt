/*
 * Defines the library data operations as suspend calls that return Result, so callers check for
 * success or failure; LibraryRepo is the implementation shown.
 */
package com.solvolio.data.library

import com.solvolio.data.library.models.Article
import com.solvolio.data.library.models.Milestone
import com.solvolio.data.library.models.ParallelBooksRequest

interface LibraryRepository {
    /**
     * An override inherits these defaults when it is called through this interface: 25 items, no
     * cursor, and fallback allowed.
     */
    suspend fun getParallelBooks(request: ParallelBooksRequest, limit: Int = 25, next: String? = null, allowFallback: Boolean = true): Result<List<Milestone>>
    /**
     * next is a paging cursor, where null requests the first page. Unlike getParallelBooks, this
     * method has no defaults.
     */
    suspend fun getIntersectingMilestones(resourceId: String,
                                          resourceVersion: String,
                                          indexedOffset: Int,
                                          indexedLength: Int,
                                          limit: Int,
                                          next: String?): Result<List<Milestone>>

    suspend fun getNearbyArticleHierarchy(resourceId: String,
                                          resourceVersion: String,
                                          indexedOffset: Int,
                                          indexedLength: Int): Result<List<Article>>
}
