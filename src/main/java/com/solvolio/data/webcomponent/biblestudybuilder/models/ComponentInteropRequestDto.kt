/*
 * Holds one request made of a required interopVersion and nine nullable payload properties, each
 * defaulting to null, so a caller fills in only the ones it uses.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi serializes this class through the generated
 * ComponentInteropRequestDtoJsonAdapter class rather than through reflection.
 */
@JsonClass(generateAdapter = true)
data class ComponentInteropRequestDto(
  val interopVersion: InteropVersion,
  val getAutoCompleteResults: GetAutocompleteResultsComponentInteropRequestDto? = null,
  val getAIQuestions: GetAIQuestionsComponentInteropRequestDto? = null,
  val getResourceQuestions: GetResourceQuestionsComponentInteropRequestDto? = null,
  val saveDocument: SaveDocumentRequestDto? = null,
  val scanForReferences: ScanForReferencesComponentInteropRequestDto? = null,
  val getRichTextForReference: GetRichTextForReferenceComponentInteropRequestDto? = null,
  val getBibleResourcesWithReference: GetBibleResourcesWithReferenceComponentInteropRequestDto? = null,
  val setSidebarProps: SetSidebarPropsComponentInteropRequestDto? = null,
  val toolbarButtonTap: ToolbarButtonTapRequestDto? = null,
)
