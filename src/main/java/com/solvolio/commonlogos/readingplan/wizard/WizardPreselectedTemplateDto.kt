/*
 * Holds one template id that Moshi reads and writes as JSON.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WizardPreselectedTemplateDto(
    val templateId: String
)
