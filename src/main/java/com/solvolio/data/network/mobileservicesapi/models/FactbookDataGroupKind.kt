/*
 * Lists the group categories; Moshi reads and writes each constant by its exact name.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FactbookDataGroupKind {
    person,
    place,
    thing,
    theologicalTopic,
    lemma,
    namedText,
    event,
    unknown,
}
