/*
 * Empty response type with no properties for Moshi to map.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ConvertToCustomPlanResponseDto
