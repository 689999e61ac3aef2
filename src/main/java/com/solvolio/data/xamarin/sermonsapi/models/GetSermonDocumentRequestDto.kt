/*
 * Models a JSON request object with four optional fields, each of which defaults to null when
 * absent.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSermonDocumentRequestDto(
    val id: String? = null,
    val userId: Int? = null,
    val userName: String? = null,
    val autoPublish: AutoPublishInfoDto? = null,
)
