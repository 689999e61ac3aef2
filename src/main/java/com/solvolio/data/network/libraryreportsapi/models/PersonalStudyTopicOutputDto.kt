/*
 * Holds a raw passage reference, an article link and a list of dictionary links, each defaulting
 * to null.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalStudyTopicOutputDto(
    val keyPassageRawReference: String? = null,
    val keyArticleLink: LinkDto? = null,
    val dictionaryEntries: List<LinkDto>? = null,
)
