/*
 * Names the catalog record fields, from identity and bibliographic data through ratings, licensing
 * and availability, with unknown as the last constant. No @Json names are set, so the JSON strings
 * are the constant names exactly as written.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RecordField {
    resourceId,
    revision,
    resourceName,
    resourceType,
    resourceTypeDisplayName,
    title,
    abbreviatedTitle,
    series,
    authors,
    publishers,
    publicationDate,
    electronicPublicationDate,
    languages,
    subjects,
    traits,
    subjectReferences,
    citationFields,
    descriptionRichText,
    copyright,
    extendedCopyrightRichText,
    milestoneIndexes,
    metadataLanguage,
    metadataVersion,
    isInternal,
    communityRating,
    communityTags,
    userPriorityRules,
    isUserLicensed,
    isPlatformLicensed,
    inPrintLibrary,
    sellableStorefronts,
    availableTo,
    unknown
}
