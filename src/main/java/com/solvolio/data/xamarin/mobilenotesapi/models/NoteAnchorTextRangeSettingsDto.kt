/*
 * Holds two nullable JSON flags; each stays null when its key is absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteAnchorTextRangeSettingsDto(
    val targetFields: Boolean? = null,
    val referenceField: Boolean? = null
)
