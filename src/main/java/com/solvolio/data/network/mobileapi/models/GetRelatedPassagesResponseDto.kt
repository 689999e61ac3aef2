/*
 * Response bundling three independently optional results, each wrapped in ServiceResult and null
 * when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetRelatedPassagesResponseDto(
    val crossReferences: ServiceResult<CrossReferencesItemDto>? = null,
    val parallels: ServiceResult<List<ParallelPassageItemDto>>? = null,
    val relations: ServiceResult<RelationsForReferenceDto>? = null,
)
