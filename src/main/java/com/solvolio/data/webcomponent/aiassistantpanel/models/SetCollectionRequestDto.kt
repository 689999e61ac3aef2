/*
 * Moshi model with one non-null ResourceCollectionDto under the JSON key collection.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetCollectionRequestDto(
    val collection: ResourceCollectionDto,
)
