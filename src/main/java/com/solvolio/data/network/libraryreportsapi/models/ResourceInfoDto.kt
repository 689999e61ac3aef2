/*
 * Resource metadata as received, with every field nullable and defaulting to null so missing keys
 * parse; publicationDate stays a raw string and availabilities holds ResourceAvailability values.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResourceInfoDto(
    public val id: String? = null,
    public val version: String? = null,
    public val title: String? = null,
    public val descriptionRichText: String? = null,
    public val cover: ImageDto? = null,
    public val authors: List<String>? = null,
    public val publishers: List<String>? = null,
    public val publicationDate: String? = null,
    public val availabilities: List<ResourceAvailability>? = null,
)
