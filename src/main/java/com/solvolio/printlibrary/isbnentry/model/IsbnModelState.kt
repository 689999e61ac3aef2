/*
 * Models the outcomes of an ISBN lookup as a closed set of states. A `when` over IsbnModelState
 * can therefore be exhaustive without an else branch.
 */
package com.solvolio.printlibrary.isbnentry.model

sealed interface IsbnModelState {
    /**
     * Groups Found and AlreadyAdded, the only states carrying a resource id, title and version, so
     * callers can read those without telling the two apart.
     */
    sealed interface ReturnedResult : IsbnModelState {
        val resourceId: String
        val resourceTitle: String
        val resourceVersion: String
    }

    data class Found(
        override val resourceId: String,
        override val resourceTitle: String,
        override val resourceVersion: String,
        val authors: List<String>?,
        val publishers: List<String>?,
        val publicationDate: String?
    ) : ReturnedResult

    /**
     * Unlike the other states, keeps the whole IsbnEntry, so the entry kind travels with the
     * alternative matches.
     */
    data class RelatedMatches(
        val title: String,
        val author: String,
        val isbnEntry: IsbnEntry,
        val relatedMatches: List<RelatedMatch>,
    ) : IsbnModelState

    data class NotFound(val isbn: String) : IsbnModelState
    data class NotAvailable(val resourceTitle: String) : IsbnModelState
    data class AlreadyAdded(
        override val resourceId: String,
        override val resourceTitle: String,
        override val resourceVersion: String
    ) : ReturnedResult

    /**
     * Carries no data, so every Retry reference is the same singleton instance.
     */
    object Retry : IsbnModelState
}
