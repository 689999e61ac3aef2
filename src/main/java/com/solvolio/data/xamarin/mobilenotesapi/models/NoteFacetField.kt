/*
 * Names the fields a facet filter or facet request can target. Moshi's standard enum handling
 * matches each JSON string to the constant with exactly that name.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class NoteFacetField {
  noteKind,  // 0

  created,  // 1

  modified,  // 2

  anchorKind,  // 3

  anchorDataType,  // 4

  anchorLanguage,  // 5

  anchorResource,  // 6

  anchorBibleBook,  // 7

  anchorWorkflowTemplate,  // 8

  anchorWorkflowKey,  // 9

  anchorGuideSection,  // 10

  tag,  // 11

  notebook,  // 12

  author,  // 13

  anchorInputId,  // 14

  unknown,  // 15
}
