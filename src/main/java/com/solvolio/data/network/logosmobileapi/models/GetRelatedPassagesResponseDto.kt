package com.solvolio.data.network.logosmobileapi.models

import com.solvolio.data.network.ServiceResult
import com.squareup.moshi.JsonClass
import com.solvolio.data.network.mobileapi.models.*

/**
 * All three fields default to null, so a response may omit any of them.
 */
@JsonClass(generateAdapter = true)
data class GetRelatedPassagesResponseDto(
    val crossReferences: ServiceResult<CrossReferencesItemDto>? = null,
    val parallels: ServiceResult<List<ParallelPassageItemDto>>? = null,
    val relations: ServiceResult<RelationsForReferenceDto>? = null,
)
