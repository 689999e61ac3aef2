/*
 * Represents a milestone in one resource version, located either by a reference or by a headword.
 * Headword defaults its label to the headword text, while Reference defaults it to null.
 */
package com.solvolio.data.library.models

sealed interface Milestone {
    val resourceId: String
    val resourceVersion: String
    val label: String?

    data class Reference(
        override val resourceId: String,
        override val resourceVersion: String,
        override val label: String? = null,
        val reference: String
    ) : Milestone

    data class Headword(
        override val resourceId: String,
        override val resourceVersion: String,
        val headword: String,
        val headwordLanguage: String?,
        override val label: String = headword // Use headword text as the default label
    ) : Milestone
}
