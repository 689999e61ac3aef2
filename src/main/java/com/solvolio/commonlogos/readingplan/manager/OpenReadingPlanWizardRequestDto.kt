/*
 * Holds an optional template id, null by default, for a wizard request.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenReadingPlanWizardRequestDto(
    val templateId: String? = null,
)
