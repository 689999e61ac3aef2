/*
 * Carries an optional milestone list with its optional indexed offset and length.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MilestonesInRangeDto(

    val milestones: List<MilestoneDto>?,

    val indexedOffset: Int?,

    val indexedLength: Int?
)
