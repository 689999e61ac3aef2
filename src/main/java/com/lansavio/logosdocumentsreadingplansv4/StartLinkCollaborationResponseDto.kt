/*
 * Empty response type with no properties, marked for Moshi adapter generation.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartLinkCollaborationResponseDto
