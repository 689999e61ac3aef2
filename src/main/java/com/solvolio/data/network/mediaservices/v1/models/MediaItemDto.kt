/*
 * Models one media item for JSON exchange, with every property nullable and defaulting to null so
 * that keys absent from the JSON decode as null. Nested objects and lists use their own DTO types.
 * The @JsonClass annotation has Moshi supply a dedicated adapter for this class instead of a
 * reflective one.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaItemDto(
    val id: String? = null,
    val assetId: String? = null,
    val title: String? = null,
    val setId: String? = null,
    val seriesId: String? = null,
    val purpose: String? = null,
    val isEditable: Boolean? = null,
    val isDeletable: Boolean? = null,
    val kind: String? = null,
    val rendering: String? = null,
    val pageCount: Int? = null,
    val layout: Layout? = null,
    val language: String? = null,
    val rights: MediaRightsDto? = null,
    val copyright: String? = null,
    val description: String? = null,
    val authors: List<AuthorDto>? = null,
    val original: MediaFileDto? = null,
    val formats: List<MediaFormatDto>? = null,
    val previewFormats: List<MediaFormatDto>? = null,
    val fields: List<SmartMediaFieldDto>? = null,
    val relatedItems: List<String>? = null,
    val ratingCount: Int? = null,
    val ratingTotal: Int? = null,
    val supportsSharing: Boolean? = null,
    val tags: List<MediaTagDto>? = null,
)
