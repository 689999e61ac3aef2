/*
 * Holds an optional factbook data set and an optional upsell message, each null when absent.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFactbookDataResponseDto(
    val factbookDataSet: FactbookDataSetDto? = null,
    val upsellMessage: UpsellMessageDto? = null,
)
