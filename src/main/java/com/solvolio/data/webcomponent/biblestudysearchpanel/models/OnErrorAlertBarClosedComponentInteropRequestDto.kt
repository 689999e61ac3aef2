/*
 * Immutable payload holding one non-null searchId string, serialized through Moshi.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnErrorAlertBarClosedComponentInteropRequestDto(val searchId:String)
