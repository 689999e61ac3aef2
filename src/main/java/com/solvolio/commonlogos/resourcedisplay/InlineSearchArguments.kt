/*
 * Holds an inline search query and its options, and converts them to and from a
 * ParametersDictionary under fixed string keys. newInstance reads what save writes, so both must
 * keep the same keys and formats.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.network.librarysearchapi.models.ContextKind

data class InlineSearchArguments(
    var query: String,
    var isSemantic: Boolean = false,
    var referenceRangeTitle: String? = null,
    var referenceRanges: Set<String>? = null,
    var contextKind: ContextKind? = null
) {
    companion object {
        fun newInstance(params: ParametersDictionary): InlineSearchArguments? {
            // A missing query means no inline search was saved, so the whole result is null rather
            // than a default instance.
            val query = params["InlineSearchQuery"] ?: return null
            // Kotlin's nullable toBoolean gives true only for "true" in any letter case; a missing
            // or other value gives false.
            val isSemantic = params["InlineSearchIsSemantic"].toBoolean()
            val referenceRangeTitle = params["ReferenceRangeTitle"]
            val referenceRanges = params["ReferenceRanges"]?.split(ReferenceRange.separator)?.toSet()
            val contextKind = params["InlineSearchContextKind"]?.contextKindFrom()

            return InlineSearchArguments(
                query,
                isSemantic,
                referenceRangeTitle,
                referenceRanges,
                contextKind
            )
        }
    }

    fun save(params: ParametersDictionary) {
        params.put("InlineSearchQuery", query)
        params.put("InlineSearchIsSemantic", isSemantic.toString())
        referenceRangeTitle?.let { params["ReferenceRangeTitle"] = it }
        // An empty set is not written, so a later newInstance reads null rather than an empty set.
        referenceRanges?.let { if (it.isNotEmpty()) params["ReferenceRanges"] = it.joinToString(ReferenceRange.separator) }
        contextKind?.let { params["InlineSearchContextKind"] = it.name }
    }
}

/**
 * Maps stored text back to constants, matching the names save writes; any other text yields null.
 */
private fun String.contextKindFrom(): ContextKind? {
    return when (this) {
       "article" -> ContextKind.article
       "verse" -> ContextKind.verse
       "sentence" -> ContextKind.sentence
       "paragraph" -> ContextKind.paragraph
       else -> null
    }
}
