/*
 * Pairs a resource id with whether it has baggage and its byte size.
 */
package com.solvolio.commonlogos.resourceinfo.model

data class DownloadDialogModel(
    val resourceId: String,
    val hasBaggage: Boolean,
    val baggageSizeBytes: Long
)
