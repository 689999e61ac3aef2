package com.solvolio.commonlogos.homepage.view.cardview

import com.solvolio.commonlogos.CoverImageView
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet

// Contains functions which can be used to share code between classes implementing a [CardViewHolder].

private val COVER_IMAGE_RESOURCE_FIELDS = ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.VERSION)

/**
 * Requests both TITLE and CUSTOM_TITLE so either title can be shown, plus the same RESOURCE_ID and
 * VERSION fields the cover image needs.
 */
private val TITLE_AND_COVER_IMAGE_RESOURCE_FIELDS = ResourceFieldSet(
    ResourceField.TITLE,
    ResourceField.CUSTOM_TITLE,
    ResourceField.RESOURCE_ID,
    ResourceField.VERSION
)

/**
 * Get the Resource Info with the fields necessary for displaying the cover image and the title of the resource
 */
suspend fun LibraryCatalog.getTitleAndCoverResourceInfo(resourceId: String): IResourceInfo? {
    return getResource(resourceId, TITLE_AND_COVER_IMAGE_RESOURCE_FIELDS)
}

/**
 * Load the image of the given library resource in the given CoverImageView.
 */
suspend fun LibraryCatalog.loadResourceImage(resourceId: String, coverImageView: CoverImageView) {
    // Fetches only the resource id and version, which is all the cover image needs.
    val resource = getResource(resourceId, COVER_IMAGE_RESOURCE_FIELDS)
    // Called after the catalog lookup finishes, so the view receives whatever the lookup returned.
    coverImageView.setResourceAsync(resource)
}
