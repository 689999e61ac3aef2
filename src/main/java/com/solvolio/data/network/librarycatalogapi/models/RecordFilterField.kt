package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonClass

/**
 * Fields that may be used to filter library catalog records.
 */
@JsonClass(generateAdapter = false)
enum class RecordFilterField {
    /**
     * The record's ID
     */
    resourceId,

    /**
     * The record's type
     */
    resourceType,

    /**
     * The record's series
     */
    series,

    /**
     * The record's authors
     */
    authors,

    /**
     * The record's publishers
     */
    publishers,

    /**
     * The record's languages
     */
    languages,

    /**
     * The record's subjects
     */
    subjects,

    /**
     * The record's subject groups
     */
    subjectGroups,

    /**
     * The record's traits
     */
    traits,

    /**
     * The record's subjectReferences
     */
    subjectReferences,

    /**
     * The record's subjectReferences that are Bible references
     */
    bibleSubjectReferences,

    /**
     * The record's subjectReferences that are counseling topic references
     */
    counselingSubjectReferences,

    /**
     * The record's subjectReferences that are people references
     */
    peopleSubjectReferences,

    /**
     * The record's subjectReferences that are Bible place references
     */
    placesSubjectReferences,

    /**
     * The record's subjectReferences that are belief system references
     */
    beliefSystemSubjectReferences,

    /**
     * The record's subjectReferences that are systematic theology
     * topic references
     */
    systematicTheologySubjectReferences,

    /**
     * The record's subjectReferences that are other topics
     */
    otherSubjectReferences,

    /**
     * Whether the record is licensed by the user.
     */
    isPlatformLicensed,

    /**
     * The storefronts in which the record can be sold.
     */
    sellableStorefronts,

    /**
     * The storefronts/partners to which the record is available.
     */
    availableTo,

    /**
     * No adapter is generated for this enum, so unless Moshi is given another adapter for it, each
     * constant name, as written, is its JSON string. Renaming an entry or changing its case
     * therefore changes what is sent and what can be parsed. This last entry has no description of
     * its own.
     */
    unknown,
}
