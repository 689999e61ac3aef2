/*
 * Empty response body type; it declares no properties to map.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DeleteResponseDto
