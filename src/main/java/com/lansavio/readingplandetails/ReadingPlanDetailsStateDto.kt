/*
 * Holds one reading plan document together with panel, plan and API action lists and resource
 * metadata, plus optional zoom, preview, group, ownership, duplication, error-count and adjustment
 * fields, in a form Moshi can read from and write to JSON.
 */
package com.lansavio.readingplandetails

import com.lansavio.biblestudypanelcomponents.PanelActionDto
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time; the first five properties have no defaults and are
 * non-null, so JSON missing any of them fails to parse, while every later property falls back to
 * null when absent.
 */
@JsonClass(generateAdapter = true)
public data class ReadingPlanDetailsStateDto(
    val readingPlan: ReadingPlanDocumentDto,

    val panelActions: List<PanelActionDto>,

    val readingPlanActions: List<ReadingPlanActionDto>,

    val apiActions: List<ApiActionKind>,

    val resourceMetadata: List<ResourceMetadataDto>,

    val contentZoom: Int? = null,

    val contentZoomOptions: List<Int>? = null,

    val previewModeInfo: PreviewModeInfoDto? = null,

    val groupName: String? = null,

    val isLinkCollaboration: Boolean? = null,

    val isPlanOwner: Boolean? = null,

    val isDuplicating: Boolean? = null,

    val duplicatedPlanLink: String? = null,

    val externalErrorCount: Int? = null,

    val isAdjustingReadingPlan: Boolean? = null,
)
