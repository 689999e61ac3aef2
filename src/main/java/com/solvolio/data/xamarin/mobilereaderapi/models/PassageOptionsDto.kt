/*
 * Passage display flags; each defaults to null, so an absent flag stays unset rather than false.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassageOptionsDto(
    val verseNumbers: Boolean? = null,

    val sectionHeadings: Boolean? = null,

    val wordsOfChristInRed: Boolean? = null,
)
