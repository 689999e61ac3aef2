package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonClass

/**
 * The create-new-plan request carries no fields the host reads.
 */
@JsonClass(generateAdapter = true)
class CreateNewPlanRequestDto
