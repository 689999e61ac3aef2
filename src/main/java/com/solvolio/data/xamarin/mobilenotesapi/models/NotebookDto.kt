/*
 * Holds a notebook's JSON fields, each nullable with a null default so a missing key yields null.
 * NotebookDtoJsonAdapter converts it, and NotebookField names the same thirteen properties.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NotebookDto(
  public val id: String? = null,
  public val revision: String? = null,
  public val created: String? = null,
  public val modified: String? = null,
  public val createdBy: String? = null,
  public val modifiedBy: String? = null,
  public val isTrashed: Boolean? = null,
  public val isDeleted: Boolean? = null,
  public val title: String? = null,
  public val importId: String? = null,
  public val noteCount: Int? = null,
  public val documentId: String? = null,
  public val role: Role? = null,
)
