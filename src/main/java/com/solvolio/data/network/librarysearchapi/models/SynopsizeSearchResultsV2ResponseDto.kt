/*
 * Response of the V2 synopsis call: synopsis, conversation, footnotes and usage are required and
 * non-null, while synopsisMessage and shouldSuggestAiBibleSearch default to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SynopsizeSearchResultsV2ResponseDto(
    val synopsis: List<SynopsisContentBlockDto>,
    val synopsisMessage: Any? = null,
    val conversation: AssistantApiConversationIdDto,
    val footnotes: List<FootnoteDto>,
    val shouldSuggestAiBibleSearch: Boolean? = null,
    val usage: SearchUsageDto,
)
