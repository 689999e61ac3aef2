/*
 * Pairs a reference's raw text with its rendered form; both are required.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AllSearchLansavioSermonsCardReferenceDto(
  val raw: String,
  val rendered: String
)
