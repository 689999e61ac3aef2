/*
 * Request body type that carries no fields, marked for a Moshi adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetDevicesRequestDto {
}
