/*
 * Turns search-panel interop requests into library search API calls and maps the API's answers
 * back into interop responses. It handles three requests: a synopsis over many result ranges, a
 * summary of one result range, and a clipboard rich-text transform of an earlier synopsis. Each
 * call sends the current query from querySettings and the default locale's language tag. The two
 * summarizing methods turn a failed result into a failure reason chosen by HTTP status. The
 * clipboard method instead rethrows the failure. No state is kept between calls, so they can be
 * made in any order.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ReferenceDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetDto
import com.solvolio.data.network.librarysearchapi.models.ResourceFilterDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultHitDto
import com.solvolio.data.network.librarysearchapi.models.SummarizeSearchResultRequestDto
import com.solvolio.data.network.librarysearchapi.models.SummaryKind
import com.solvolio.data.network.librarysearchapi.models.SynopsizeSearchResultsV2RequestDto
import com.solvolio.data.network.librarysearchapi.models.TransformSynopsisV2RequestDto
import com.solvolio.data.network.librarysearchapi.models.TransformSynopsisV2ResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.AssistantApiConversationIdDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultSummarySearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsSynopsisV2SearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultSummaryFailureReason
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsSynopsisFailureReason
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ResultsSynopsisFootnoteDto

import java.util.Locale

/**
 * Holds only its three collaborators, which are read on every call, so changes to the query or
 * settings show up in the next request.
 */
class ResultSummarizer(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
    private val settingsModel: SettingsModel
) {
    /**
     * Builds one SearchResultDto per interop text range, keeping the request's order, and asks the
     * API for a synopsis of them all.
     */
    suspend fun getResultsSynopsis(
        searchKind: SearchKind,
        request: GetResultsSynopsisV2SearchResultsComponentInteropRequestDto,
        resourceFilter: ResourceFilterDto?
    ): GetResultsSynopsisV2SearchResultsComponentInteropResponseDto {
        // A null references list gives a null referenceSet, while an empty list still sends a
        // ReferenceSetDto with no references.
        val searchResultsToSummarize = request.resultsTextRanges.map { textRange ->
            SearchResultDto(
                resourceId = textRange.resourceId,
                resourceVersion = textRange.resourceVersion,
                offset = textRange.articleOffset,
                length = textRange.articleLength,
                referenceSet = textRange.references?.map { reference -> ReferenceDto(reference.raw) }?.let { references ->
                    ReferenceSetDto(references = references)
                },
                hits = if (textRange.previewLength != null && textRange.previewOffset != null) {
                    // A hit is sent only when both preview offset and preview length are present,
                    // using "-1" as its first argument. If either is missing, hits is null. The !!
                    // assertions rely on the null checks just above.
                    listOf(
                        SearchResultHitDto(
                            "-1",
                            textRange.previewOffset!!,
                            textRange.previewLength!!
                        )
                    )
                } else null
            )
        }

        // The client hands back a result object rather than a bare value, and failures are read
        // from it below through getOrNull and exceptionOrNull.
        val result = librarySearchApiClient.synopsizeSearchResultsV2(
            SynopsizeSearchResultsV2RequestDto(
                kind = when (searchKind) {
                    // Only a Bible search maps to the API's aiBible kind. Every other kind sends a
                    // null kind.
                    SearchKind.BIBLE -> com.solvolio.data.network.librarysearchapi.models.SearchKind.aiBible
                    else -> null
                },
                queryString = querySettings.query,
                userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
                searchResults = searchResultsToSummarize,
                resourceFilter = resourceFilter
            )
        )

        // Each payload field reads getOrNull on its own. On failure they are all null and
        // failureReason is set, and on success failureReason is null.
        return GetResultsSynopsisV2SearchResultsComponentInteropResponseDto(
            synopsisMessage = result.getOrNull()?.synopsisMessage,
            footnotes = result.getOrNull()?.footnotes?.map { footnote ->
                ResultsSynopsisFootnoteDto(richTextXml = footnote.richTextXml)
            },
            conversation = result.getOrNull()?.conversation?.let { conversation ->
                AssistantApiConversationIdDto(
                    conversation.conversationId,
                    conversation.assistant
                )
            },
            shouldSuggestAiBibleSearch = result.getOrNull()?.shouldSuggestAiBibleSearch,
            failureReason = if (result.getOrNull() != null) null else when ((result.exceptionOrNull() as? Http.ResponseException)?.code) {
                // For example, a Http.ResponseException with code 403 gives outOfCredits and code
                // 404 gives synopsisUnavailableForResults. Any other code, an exception of another
                // type, or a success with a null value gives unknown.
                403 -> ResultsSynopsisFailureReason.outOfCredits
                404 -> ResultsSynopsisFailureReason.synopsisUnavailableForResults
                else -> ResultsSynopsisFailureReason.unknown
            }
        )
    }

    /**
     * Summarizes a single result range and reports whether the summary covers the whole article
     * content.
     */
    suspend fun getResultSummary(
        request: GetResultSummarySearchResultsComponentInteropRequestDto,
    ): GetResultSummarySearchResultsComponentInteropResponseDto {
        // Unlike the synopsis path, no referenceSet is sent. The preview hit follows the same
        // both-or-nothing rule as above.
        val searchResultsToSummarize = SearchResultDto(
            resourceId = request.summarizationTextRange.resourceId,
            resourceVersion = request.summarizationTextRange.resourceVersion,
            offset = request.summarizationTextRange.articleOffset,
            length = request.summarizationTextRange.articleLength,
            hits = if (request.summarizationTextRange.previewLength != null && request.summarizationTextRange.previewOffset != null) {
                listOf(
                    SearchResultHitDto(
                        "-1",
                        request.summarizationTextRange.previewOffset!!,
                        request.summarizationTextRange.previewLength!!
                    )
                )
            } else null
        )

        // The request takes positional arguments: the query, the language tag, and the one result.
        val result = librarySearchApiClient.summarizeSearchResult(
            SummarizeSearchResultRequestDto(
                querySettings.query,
                Locale.getDefault().languageTagIgnoringExtensions(),
                searchResultsToSummarize
            )
        )

        // isFullSearchResultContent is true only when the returned summaryKind is articleContent.
        // On failure the kind is null, so the flag is false.
        return GetResultSummarySearchResultsComponentInteropResponseDto(
            summaryRichTextXml = result.getOrNull()?.richTextXml,
            failureReason = if (result.getOrNull() != null) null else when ((result.exceptionOrNull() as? Http.ResponseException)?.code) {
                403 -> ResultSummaryFailureReason.outOfCredits
                // A 404 here means the resource cannot be summarized, while 403 and other failures
                // map the same way as in the synopsis method.
                404 -> ResultSummaryFailureReason.summarizationUnavailableForResource
                else -> ResultSummaryFailureReason.unknown
            },
            isFullSearchResultContent = result.getOrNull()?.summaryKind == SummaryKind.articleContent
        )
    }

    /**
     * Passes synopsisMessage through untouched as Any, presumably the value returned earlier by
     * getResultsSynopsis.
     */
    suspend fun getSynopsisClipboardRichText(
        synopsisMessage: Any,
        conversation: AssistantApiConversationIdDto,
        citationStyle: String?
    ): TransformSynopsisV2ResponseDto {
        // getOrThrow makes any failure, HTTP or otherwise, propagate to the caller rather than
        // becoming a failure reason. The interop conversation id is copied field by field into the
        // API's own conversation type. The hyperlink-citation setting is read at call time.
        return librarySearchApiClient.transformSynopsisV2(
            TransformSynopsisV2RequestDto(
                synopsisMessage = synopsisMessage,
                conversation = com.solvolio.data.network.librarysearchapi.models.AssistantApiConversationIdDto(
                    conversation.conversationId,
                    conversation.assistant
                ),
                userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
                citationFormatName = citationStyle,
                includeHyperlinksInCitations = settingsModel.getHyperlinkCitations()
            )
        ).getOrThrow()
    }
}
