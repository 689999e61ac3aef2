package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.*

/**
 * Both topics default to null, so responses omitting either still parse.
 */
@JsonClass(generateAdapter = true)
data class GenerateLayoutDataResponseDto(
    val personalStudyTopic: PersonalStudyTopicOutputDto? = null,
    val sermonTopic: SermonTopicOutputDto? = null,
)
