/*
 * Holds passage display options as four nullable properties, each defaulting to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonPassageOptionsDto(
    val styleName: String? = null,
    val verseNumbers: Boolean? = null,
    val sectionHeadings: Boolean? = null,
    val wordsOfChristInRed: Boolean? = null,
)
