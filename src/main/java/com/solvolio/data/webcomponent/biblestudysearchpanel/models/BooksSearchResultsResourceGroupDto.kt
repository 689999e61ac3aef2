/*
 * Pairs a ResourceInfoDto with its BooksSearchResultsGroupDto; both are required constructor
 * properties.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class BooksSearchResultsResourceGroupDto(
  public val resource: ResourceInfoDto,
  public val `data`: BooksSearchResultsGroupDto
)
