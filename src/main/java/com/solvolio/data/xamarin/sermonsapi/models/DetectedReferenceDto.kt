/*
 * Holds one detected reference with its offset and length, all nullable.
 */
package com.solvolio.data.xamarin.sermonsapi.models

data class DetectedReferenceDto(
    val reference: SermonReferenceDto?=null,
    val offset: Int?=null,
    val length: Int?=null
)
