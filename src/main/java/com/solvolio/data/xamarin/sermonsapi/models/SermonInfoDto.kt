/*
 * Holds sermon metadata decoded from JSON by Moshi, nesting other DTOs for author, church, tags,
 * slides, exports and similar parts; every property is nullable and defaults to null, so a payload
 * missing any key still decodes.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter uses each null default when a key is absent.
 */
@JsonClass(generateAdapter = true)
data class SermonInfoDto(
    val author: UserOrGroupDto? = null,
    val church: SermonInfoChurchDto? = null,
    val series: String? = null,
    val date: String? = null,
    val tagsInfo: SermonTagsInfoDto? = null,
    val audiences: List<String>? = null,
    val notes: List<SermonBlockDto>? = null,
    val description: List<SermonBlockDto>? = null,
    val slideGroup: SlideGroupDto? = null,
    val notebookId: String? = null,
    val isTemplate: Boolean? = null,
    val lectionaryInfo: LectionaryInfoDto? = null,
    val exports: List<ExportDto>? = null,
    val occasions: List<OccasionInfoDto>? = null,
    val autoPublish: AutoPublishInfoDto? = null,
    val language: String? = null,
    val seriesNumber: Int? = null,
    val targetDuration: Int? = null,
    val fileLinks: List<FileLinkInfoDto>? = null
)
