/*
 * Wraps one InteropBibleStudyDto under the required JSON key bibleStudy.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveDocumentRequestDto(
    val bibleStudy: InteropBibleStudyDto,
)
