/*
 * Carries a resource's body as rich-text XML, which is null when absent.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ResourceContentDto(
  val richTextXml: String? = null,
)
