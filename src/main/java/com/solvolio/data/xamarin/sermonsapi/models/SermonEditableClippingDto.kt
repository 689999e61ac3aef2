/*
 * A clipping's optional resource, text range, title, label-block flag and group id, all null by
 * default.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonEditableClippingDto(
    val resource: SermonResourceDto? = null,
    val textRange: SermonTextRangeDto? = null,
    val title: String? = null,
    val isLabelBlock: Boolean? = null,
    val groupId: String? = null
)
