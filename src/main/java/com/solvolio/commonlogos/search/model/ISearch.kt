/*
 * Common contract for searches: an id, a results check, and optional cancellation.
 */
package com.solvolio.commonlogos.search.model

interface ISearch {
    val searchId: String
    suspend fun hasResults(): Boolean
    fun cancel() {}
}
