/*
 * Request body carrying an optional groupId and a required postAsDraft flag.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostToSoundFaithRequest(
    val groupId: Int?,
    val postAsDraft: Boolean
)
