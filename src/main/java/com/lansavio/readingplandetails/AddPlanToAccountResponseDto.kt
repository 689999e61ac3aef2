/*
 * Empty response body with no fields, marked for a Moshi-generated JSON adapter.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddPlanToAccountResponseDto
