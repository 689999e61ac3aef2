package com.solvolio.documents.contracts.documentsharing

import com.solvolio.documents.contracts.accounts.AvailableActionsDto
import com.solvolio.documents.contracts.accounts.CollaborationDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDocumentDto(
  /**
   * The Id of the document
   */
  @Json(name = "id")
  val documentId: String? = null,

  /**
   * The revision number of the document
   */
  @Json(name = "rev")
  val revisionNumber: Long = 0L,

  /**
   * The last modified date of the document
   */
  @Json(name = "mod")
  val modifiedDate: String? = null,

  /**
   * If true, the document has been deleted
   */
  @Json(name = "del")
  val isDeleted: Boolean = false,

  /**
   * The title of the document.
   */
  val title: String? = null,

  /**
   * The document creator, when available
   */
  val creator: UserDto? = null,

  /**
   * The document modifier, when available
   */
  val modifier: UserDto? = null,

  /**
   * The kind of the document
   */
  val kind: DocumentKindDto? = null,

  /**
   * Available actions for the document
   */
  @Json(name = "actions")
  val availableActions: AvailableActionsDto? = null,

  /**
   * Collaboration details of the document
   */
  val collaboration: CollaborationDto? = null
) {
  /** default constructor for the properties that have default values */
  constructor() : this(null, 0, null, false, null, null, null, null, null, null)

  /**
   * Shows only four fields. The generated data-class equals and hashCode still cover all ten.
   */
  override fun toString(): String =
      "GroupDocumentDto[documentId=$documentId, revision=$revisionNumber, title=$title, kind=$kind]"
}
