/*
 * Holds an author collection; author is required, and displayTitle defaults to null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AuthorResourceCollectionDto(
  val author: String,
  val displayTitle: String? = null,
)
