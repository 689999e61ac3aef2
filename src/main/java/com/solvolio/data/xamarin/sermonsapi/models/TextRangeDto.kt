/*
 * Neither offset nor length has a default, so the JSON must supply both.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TextRangeDto(
        val indexedOffset: Int,
        val indexedLength: Int
 )
