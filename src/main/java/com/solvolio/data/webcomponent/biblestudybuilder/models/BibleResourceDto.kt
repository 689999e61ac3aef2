/*
 * Bible resource with required id, version and title; abbreviatedTitle and coverUrl default to
 * null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BibleResourceDto(
  val id: String,
  val version: String,
  val title: String,
  val abbreviatedTitle: String? = null,
  val coverUrl: String? = null
)
