package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * Discriminator telling which collection field of [ResourceCollectionDto] is used.
 */
@JsonClass(generateAdapter = false)
enum class ResourceCollectionKind {
    /**
     * Constant names are matched verbatim as JSON strings, so renaming one changes what is read
     * and written.
     */
    system,
    quick,
    user,
    resourceType,
    tag,
    rating,
    series,
    language,
    customList,
    author,
    unknown,
}
