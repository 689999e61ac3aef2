/*
 * Pairs a required key with an untyped value that defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonSchedulerPreferenceDto (
    val key: String,
    val `val`: Any? = null
)
