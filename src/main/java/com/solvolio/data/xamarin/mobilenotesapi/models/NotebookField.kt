/*
 * Lists NotebookDto's thirteen property names as enum constants, plus a fourteenth, unknown, that
 * matches no property.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class NotebookField {
  id,
  revision,
  created,
  modified,
  createdBy,
  modifiedBy,
  isTrashed,
  isDeleted,
  title,
  importId,
  noteCount,
  documentId,
  role,
  unknown,
}
