/*
 * An empty response type; the annotation makes Moshi create its JSON adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class JoinGroupReadingPlanResponseDto
