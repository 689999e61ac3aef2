/*
 * Runs a search inside one resource, either by terms through InlineSearcher or semantically
 * through SemanticInlineBibleSearcher, and turns either response into a list of InlineSearchHit.
 * Each search call replaces hits as a whole, and totalHits is read from that list. A semantic
 * search also records whether the query should move to precise search instead, based on the syntax
 * error code the service returns.
 */
package com.solvolio.commonlogos.search.inline

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.searcher.InlineSearcher
import com.solvolio.commonlogos.search.model.searcher.SemanticInlineBibleSearcher
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultHitContextDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultHitDto
import com.solvolio.data.search.models.InlineSearchHit
import com.solvolio.digitallibrary.Resource

class InlineSearch(
    val querySettings: QuerySettings,
    private val resource: Resource,
    referenceRange: ReferenceRange,
    librarySearchApiClient: LibrarySearchApiClient
) {
    private val inlineSearcher = InlineSearcher(
        querySettings = querySettings,
        resourceId = resource.resourceId,
        resourceVersion = resource.version,
        referenceRange = referenceRange,
        librarySearchApiClient = librarySearchApiClient
    )
    private val semanticInlineBibleSearcher =
        SemanticInlineBibleSearcher(querySettings, librarySearchApiClient)
    /**
     * Set only by semanticSearch; null means no reason to switch was reported.
     */
    var switchToPreciseReason: InlineSearchSwitchToPreciseReason? = null
        private set
    val totalHits: Int
        get() = hits.size
    var hits: List<InlineSearchHit> = listOf()
        private set

    suspend fun search(contextKind: ContextKind) {
        // Bibles are searched with the bible kind, and every other resource as an article.
        val searchKind = if (resource.isBible()) SearchKind.bible else SearchKind.article
        val response: ResourceSearchResponseDto = inlineSearcher.search(searchKind, contextKind)
        hits = response.hits?.mapNotNull { searchResultHitDto: SearchResultHitDto ->
            val context: SearchResultHitContextDto = searchResultHitDto.context ?: return@mapNotNull null
            InlineSearchHit(
                header = context.header.orEmpty(),
                subheader = context.subheader.orEmpty(),
                termId = searchResultHitDto.termId.toInt(),
                contextOffset = context.offset,
                contextLength = context.length,
                offset = searchResultHitDto.offset,
                length = searchResultHitDto.length,
            )
        }.orEmpty()
    }

    suspend fun semanticSearch() {
        // Cleared first so that a reason from an earlier query can't outlive this one, even if the
        // search call throws.
        switchToPreciseReason = null
        val nullSafeResource = resource.resourceId
        val response: SearchResponseDto =
            semanticInlineBibleSearcher.search(nullSafeResource)
        // Semantic results carry no term, so termId is -1 and length is 0. A result at offset 120
        // with length 30 becomes a hit with offset and context offset 120 and context length 30.
        // Results missing either number are dropped.
        hits = response.results?.mapNotNull { searchResultDto: SearchResultDto ->
            val reference = searchResultDto.referenceSet?.references?.firstOrNull()?.long.orEmpty()
            val offset = searchResultDto.offset
            val length = searchResultDto.length
            if (offset == null || length == null) {
                null
            } else {
                InlineSearchHit(
                    header = reference,
                    subheader = "",
                    termId = -1,
                    contextOffset = offset,
                    contextLength = length,
                    offset = offset,
                    length = 0,
                )
            }
        }.orEmpty()

        val errorCode = response.syntaxError?.code
        // Any error code other than these four gives null.
        switchToPreciseReason = when (errorCode) {
            "IsImplicitBibleReference" -> InlineSearchSwitchToPreciseReason.BIBLE_REFERENCE
            "SurroundedByQuotes" -> InlineSearchSwitchToPreciseReason.EXACT_MATCH
            "TextScript" -> InlineSearchSwitchToPreciseReason.BIBLICAL_LANGUAGE
            "HasLibronixSyntax" -> InlineSearchSwitchToPreciseReason.ADVANCED_SYNTAX
            else -> null
        }
    }

    suspend fun getContextKinds() : List<ContextKind> {
        // A null from the searcher becomes an empty list.
        return inlineSearcher.getContextKinds().orEmpty()
    }
}
