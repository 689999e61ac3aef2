/*
 * Derives the tracking card type from a preview: the string form of StudyBible maps to the study
 * Bible type, and every other resource type maps to commentary.
 */
package com.solvolio.insights.relatedbooks

import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.tracking.ampli.InsightsCardInteraction

val RelatedBooksPreview.trackingCardType: InsightsCardInteraction.CardType
  get() = if (resourceType == CommonResourceType.StudyBible.toString()) {
    InsightsCardInteraction.CardType.RELATED_STUDY_BIBLE
  } else {
    InsightsCardInteraction.CardType.RELATED_COMMENTARY
  }
