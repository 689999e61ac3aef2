/*
 * Empty response type, flagged for Moshi to generate its JSON adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartOverResponseDto
