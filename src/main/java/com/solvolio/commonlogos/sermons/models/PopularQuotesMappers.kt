/*
 * Maps network popular-quote search DTOs into app models. One resourceOwnershipMap is passed down
 * from the response to each quote and then to each text range. At the text range, the map supplies
 * the title and library flag for each resourceId.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.PopularQuotesSearchResponseDto
import com.solvolio.data.network.popularquotes.models.PopularQuotesSearchResponseQuote
import com.solvolio.data.network.popularquotes.models.QuoteResourceTextRange

/**
 * total is copied as is, and a null quotes list stays null rather than becoming empty.
 */
fun PopularQuotesSearchResponseDto.toModel(
      resourceOwnershipMap: Map<String, QuoteResourceOwnership>
) =
  PopularQuotesSearchResults(
    total = total,
    quotes = quotes?.map { it.toModel(resourceOwnershipMap) }
  )

fun PopularQuotesSearchResponseQuote.toModel(
  resourceOwnershipMap: Map<String, QuoteResourceOwnership>
) =
  PopularQuotesSearchResultsQuote(
    id = id,
    language = language,
    text = text,
    richText = richText,
    attributions = attributions,
    resourceTextRangesWithOwnership = resourceTextRanges.map { it.toModel(resourceOwnershipMap) }
  )

/**
 * A resourceId absent from the map yields title "" and isInLibrary false, and the range itself is
 * kept in resourceTextRange.
 */
fun QuoteResourceTextRange.toModel(
  resourceOwnershipMap: Map<String, QuoteResourceOwnership>
) =
  ResourceTextRangeWithOwnership(
    title = resourceOwnershipMap[resourceId]?.title ?: "",
    isInLibrary = resourceOwnershipMap[resourceId]?.isInLibrary ?: false,
    resourceTextRange = this
  )
