/*
 * Exposes searchForBibleCardData on AllSearch as a suspending call returning its response
 * unchanged.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto

internal suspend inline fun AllSearch.bibleCardResponseAsync(): SearchResponseDto = searchForBibleCardData()
