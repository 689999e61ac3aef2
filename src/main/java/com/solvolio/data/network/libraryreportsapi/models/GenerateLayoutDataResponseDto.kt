/*
 * Response carrying an optional personal study topic and sermon topic, both null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateLayoutDataResponseDto(
  val personalStudyTopic: PersonalStudyTopicOutputDto? = null,
  val sermonTopic: SermonTopicOutputDto? = null,
)
