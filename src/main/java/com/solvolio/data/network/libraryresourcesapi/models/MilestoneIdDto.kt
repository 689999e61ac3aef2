/*
 * Holds nine nullable fields that all default to null, so any subset may be given;
 * @JsonClass(generateAdapter = true) pairs the class with its own Moshi adapter.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MilestoneIdDto(
  public val resource: ResourceIdDto?=null,
  public val id: String?=null,
  public val query: MilestoneQueryDto?=null,
  public val indexFilter: MilestoneIndexFilterDto?=null,
  public val special: SpecialMilestone?=null,
  public val includeSeries: Boolean?=null,
  public val textRange: TextRangeIdDto?=null,
  public val requireStart: Boolean?=null,
  public val requireEnd: Boolean?=null,
)
