/*
 * Request body carrying one optional document id, null when absent.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConnectRequestDto(
    val documentId: String? = null
)
