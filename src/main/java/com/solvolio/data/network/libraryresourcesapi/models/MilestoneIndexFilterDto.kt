/*
 * A data model with fourteen nullable properties, each defaulting to null, so a caller can set any
 * subset of them by name.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi load MilestoneIndexFilterDtoJsonAdapter, which it finds by class
 * name, for this type.
 */
@JsonClass(generateAdapter = true)
public data class MilestoneIndexFilterDto(
  public val name: String? = null,
  public val dataTypeName: String? = null,
  public val headwordLanguage: String? = null,
  public val names: List<String>? = null,
  public val dataTypeNames: List<String>? = null,
  public val headwordLanguages: List<String>? = null,
  public val onlyReferences: Boolean? = null,
  public val onlyHeadwords: Boolean? = null,
  public val notGeneric: Boolean? = null,
  public val notHidden: Boolean? = null,
  public val onlyVersified: Boolean? = null,
  public val onlyCanParse: Boolean? = null,
  public val notDataTypeNames: List<String>? = null,
  public val notHeadwordLanguages: List<String>? = null,
)
