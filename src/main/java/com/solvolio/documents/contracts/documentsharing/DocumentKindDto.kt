package com.solvolio.documents.contracts.documentsharing

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DocumentKindDto(
  /**
   * The string name of the document kind that we are wrapping.
   */
  val name: String? = null,

  /**
   * The title of the document kind that we are wrapping.
   */
  val title: String? = null,

  /**
   * Indicates whether or not documents of this kind can be published.
   */
  val allowPublication: Boolean = false,

  /**
   * Indicates whether or not documents of this kind can be collaborated on.
   */
  val allowCollaboration: Boolean = false
) {
  companion object;

  /**
   * Uses the short labels pub and collab, not the JSON key names.
   */
  override fun toString(): String =
      """DocumentKindDto[name=$name, title=$title, pub=$allowPublication, collab=$allowCollaboration]"""

  /**
   * Compares all four properties; two null names or titles count as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DocumentKindDto) return false

    if (name != other.name) return false
    if (title != other.title) return false
    if (allowPublication != other.allowPublication) return false
    if (allowCollaboration != other.allowCollaboration) return false

    return true
  }

  /**
   * Hashes the same four fields in the same order as equals, keeping the equal-hash rule.
   */
  override fun hashCode(): Int {
    var result = name?.hashCode() ?: 0
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + allowPublication.hashCode()
    result = 31 * result + allowCollaboration.hashCode()
    return result
  }
}
