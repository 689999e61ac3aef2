/*
 * Models one resource collection as a required kind plus ten optional collection payloads, each
 * defaulting to null; the class itself does not tie kind to which payload is filled.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * The JSON adapter finds this constructor by these parameter types in this order, so reordering
 * them breaks its reflective lookup.
 */
@JsonClass(generateAdapter = true)
data class ResourceCollectionDto(
    val kind: ResourceCollectionKind,

    val systemCollection: SystemResourceCollectionDto? = null,
    val quickCollection: QuickResourceCollectionDto? = null,
    val userCollection: UserResourceCollectionDto? = null,
    val resourceTypeCollection: ResourceTypeResourceCollectionDto? = null,
    val tagCollection: TagResourceCollectionDto? = null,
    val ratingCollection: RatingResourceCollectionDto? = null,
    val seriesCollection: SeriesResourceCollectionDto? = null,
    val languageCollection: LanguageResourceCollectionDto? = null,
    val authorCollection: AuthorResourceCollectionDto? = null,
    val customListCollection: CustomListResourceCollectionDto? = null,
)
