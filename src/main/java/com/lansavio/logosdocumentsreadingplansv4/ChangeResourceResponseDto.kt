/*
 * Response type with no properties, so it carries no data; annotated for Moshi adapter generation.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ChangeResourceResponseDto
