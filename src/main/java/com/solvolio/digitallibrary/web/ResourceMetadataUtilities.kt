/*
 * Builds a ResourceMetadata holding only a resource id, an optional title, the print-library flag
 * and an optional file URL. The added and last-updated times are both set to the current time in
 * seconds. Every other field is set to zero, an empty string, an empty array or a new map.
 */
package com.solvolio.digitallibrary.web

import java.net.URI
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Contains functions for playing with ResourceMetadata objects.
 */
object ResourceMetadataUtilities {
    /**
     * Create a default ResourceMetadata instance.
     */
    fun createDefault(resourceId: String, title: LanguageSpecificString?, inPrintLibrary: Boolean,
                      resourceFileUrl: URI? = null): ResourceMetadata {
        val result = ResourceMetadata()
        // Fields that were set
        result.resourceId = resourceId
        // A null title gives an empty titles array rather than an array holding null.
        result.titles = if (null != title) arrayOf(title) else arrayOf()
        // Converts the current time from milliseconds to whole seconds since the epoch, then
        // narrows it to Int.
        result.addedUtc = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toInt()
        // Both timestamps hold the same value, so a newly created record shows no update after it
        // was added.
        result.lastUpdatedUtc = result.addedUtc
        result.inPrintLibrary = inPrintLibrary

        // Fields that should be set to zero or empty
        result.authors = arrayOf()
        result.abbreviatedTitles = arrayOf()
        result.alternateIds = arrayOf()
        result.bundleVersion = 0
        // UNOWNED is the license with code 0.
        result.license = License.UNOWNED
        result.citationFields = HashMap()
        result.communityRating = 0.0
        result.communityTags = arrayOf()
        result.copyright = ""
        result.descriptions = arrayOf()
        result.electronicPublicationDate = ""
        result.extendedCopyright = ""
        result.languages = arrayOf()
        result.metadataLanguage = ""
        result.milestoneIndexes = arrayOf()
        result.publicationDate = ""
        result.publishers = arrayOf()
        // This stays null when the caller gives no URL, since it is the parameter's default.
        result.resourceFileUrl = resourceFileUrl
        result.resourceType = ""
        result.series = ""
        result.subjects = arrayOf()
        result.supportedPlatforms = arrayOf()
        result.traits = arrayOf()
        result.version = ""

        return result
    }
}
