/*
 * Lists the properties a RecordFilterDto can name in its field.
 */
package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass

/**
 * With no dedicated adapter, Moshi reads and writes these by constant name, so renaming a constant
 * changes the JSON text it matches.
 */
@JsonClass(generateAdapter = false)
enum class RecordFilterField {
    resourceId,
    resourceType,
    series,
    authors,
    publishers,
    languages,
    subjects,
    subjectGroups,
    traits,
    subjectReferences,
    bibleSubjectReferences,
    counselingSubjectReferences,
    peopleSubjectReferences,
    placesSubjectReferences,
    beliefSystemSubjectReferences,
    systematicTheologySubjectReferences,
    otherSubjectReferences,
    isPlatformLicensed,
    sellableStorefronts,
    availableTo
}
