/*
 * Data for one lemma: reference is required, and the other four fields default to null.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LemmaInfoDto(
  val reference: String,
  val text: String?=null,
  val isRtl: Boolean?=null,
  val transliteration: String?=null,
  val gloss: String?=null
)
