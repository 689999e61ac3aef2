package com.solvolio.commonlogos.readingplan.details

import com.solvolio.data.xamarin.readingplansapi.models.ReadingPlanDto

fun ReadingPlanDto?.isLinkCollaborationForDetails() = (this?.isLinkCollaboration ?: false)

/**
 * A null, custom, link-collaboration or grouped plan cannot start over.
 */
fun ReadingPlanDto?.canStartPlanOver() = this != null && !isCustomPlan && !isLinkCollaboration && groupId == null
