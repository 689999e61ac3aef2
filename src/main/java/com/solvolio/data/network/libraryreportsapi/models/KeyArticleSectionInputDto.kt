/*
 * Empty class with a generated Moshi adapter; it carries no fields.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class KeyArticleSectionInputDto
