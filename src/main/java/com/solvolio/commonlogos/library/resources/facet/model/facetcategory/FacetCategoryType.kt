/*
 * Enumerates the facet categories, pairing each string key with a display label that is read from
 * string resources when the enum first initializes. Each FacetCategory implementation reports one
 * of these as its facetCategoryType, and FacetCategory.canShow hides a category once its type is
 * among the context's applied types.
 */
package com.solvolio.commonlogos.library.resources.facet.model.facetcategory

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString

/**
 * FacetCategoryType is an enum of the supported facet category types.
 */
enum class FacetCategoryType(val value: String, val label: String) {
    // Collections
    DOWNLOADS("downloads", getString(R.string.library_facet_downloads_title)),
    AUDIO("audio", getString(R.string.library_facet_audio_title)),
    USER_TAGS("userTags", getString(R.string.library_facet_user_tags_title)),

    // Types
    TYPE("type", getString(R.string.library_facet_resource_type_title)),
    SUBJECT("subject", getString(R.string.library_facet_subject_title)),
    AUTHOR("author", getString(R.string.library_facet_author_title)),
    PUBLISHER("publisher", getString(R.string.library_facet_publisher_title)),
    SERIES("series", getString(R.string.library_facet_series_title)),
    LANGUAGE("language", getString(R.string.library_facet_language_title)),
    LICENSE("license", getString(R.string.library_facet_license_title)),
    USER_RATING("userRating", getString(R.string.library_facet_user_rating_title)),

    // Dates
    RESOURCES_ADDED("resourcesAdded", getString(R.string.library_facet_resources_added)),
    RESOURCES_UPDATED("resourcesUpdated", getString(R.string.library_facet_resources_updated)),

    // Others
    READ_LATER("readLater", getString(R.string.read_later)),
    AVAILABILITY("availability", getString(R.string.library_facet_availability));

    /**
     * Returns the key rather than the constant name, so string templates produce e.g. "userTags"
     * instead of "USER_TAGS"; the name property still gives the latter.
     */
    override fun toString(): String {
        return value
    }
}
