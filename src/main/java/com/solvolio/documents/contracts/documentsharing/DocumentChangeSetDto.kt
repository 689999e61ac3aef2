/*
 * A value holder for a group Id and a title, both optional. Two instances are equal when both
 * fields match, and a null field counts as equal only to another null.
 */
package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DocumentChangeSetDto(
  /// <summary>
  ///   The group Id
  /// </summary>
  val groupId: String? = null,

  /// <summary>
  ///   The title of the document
  /// </summary>
  val title: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentChangeSetDto) return false

    if (groupId != other.groupId) return false
    if (title != other.title) return false

    return true
  }

  /**
   * Folds the fields together with multiplier 31, with null counted as 0, so hashCode agrees with
   * equals. For example, two nulls give 31*0+0 = 0.
   */
  override fun hashCode(): Int {
    var result = groupId?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "DocumentChangeSetDto(groupId=$groupId, title=$title)"
  }
}
