/*
 * Holds five optional style strings. Each defaults to null, so any subset of them may be missing
 * from the JSON.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakerHighlightDto(
        val textSize: String? = null,
        val textColor: String? = null,
        val strokeKind: String? = null,
        val strokeColor: String? = null,
        val backgroundColor: String? = null
 )
