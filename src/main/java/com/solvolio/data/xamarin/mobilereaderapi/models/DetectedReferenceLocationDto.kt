package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * Location of a detected reference in text.
 */
@JsonClass(generateAdapter = true)
data class DetectedReferenceLocationDto (

    /** Location of the detected reference in the text.
     */
    val offset: Int? = null,

    /** Length of the detected reference in the text.
     */
    val length: Int? = null,

    /** Reference's identifier.
     */
    val reference: String? = null
)
