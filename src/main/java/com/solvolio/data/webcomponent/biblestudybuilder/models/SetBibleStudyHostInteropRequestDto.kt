package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * Wraps the study sent to the host; JSON must supply it.
 */
@JsonClass(generateAdapter = true)
data class SetBibleStudyHostInteropRequestDto(
  val bibleStudy: InteropBibleStudyDto,
)
