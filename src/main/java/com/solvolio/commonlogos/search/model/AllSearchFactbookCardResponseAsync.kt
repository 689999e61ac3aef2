/*
 * A suspending AllSearch shortcut that returns the factbook card response from
 * searchForFactbookCardData unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.network.librarysearchapi.models.FactbookSearchResponseDto

internal suspend inline fun AllSearch.factbookCardResponseAsync(): FactbookSearchResponseDto = searchForFactbookCardData()
