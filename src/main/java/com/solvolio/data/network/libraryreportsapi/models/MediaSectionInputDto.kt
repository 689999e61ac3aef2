/*
 * Declares an input model with no properties, marked for a Moshi-generated adapter.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MediaSectionInputDto
