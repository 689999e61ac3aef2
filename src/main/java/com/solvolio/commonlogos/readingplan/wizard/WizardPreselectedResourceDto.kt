/*
 * Holds a preselected resource's identifiers and titles, where only coverUrl may be null.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter=true)
data class WizardPreselectedResourceDto(
 val resourceId: String,
 val title: String,
 val abbreviatedTitle: String,
 val resourceType: String,
 val coverUrl: String?,
)
