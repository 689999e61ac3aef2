package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * A category of a Bible book guide.
 *
 * @property title Display title of the category.
 * @property items Subcategories within this category.
 */
@JsonClass(generateAdapter = true)
public data class BibleBookGuideCategoryDto(
  val title: String? = null,
  val items: List<BibleBookGuideSubcategoryDto>? = null,
)
