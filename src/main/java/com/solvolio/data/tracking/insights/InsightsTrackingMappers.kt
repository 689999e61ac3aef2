/*
 * Maps each insights section to its name in section interaction tracking. The when has no else
 * branch, so a new section fails to compile until it is mapped here.
 */
package com.solvolio.data.tracking.insights

import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.tracking.ampli.InsightsSectionInteraction.SectionName

internal val InsightsSection.trackingName: SectionName?
  get() = when (this) {
    InsightsSection.FACTBOOK -> SectionName.FACTBOOK
    InsightsSection.NOTES_HIGHLIGHTS -> SectionName.NOTES_HIGHLIGHTS
    InsightsSection.RELATED_BOOKS -> SectionName.RELATED_BOOKS
    InsightsSection.RELATED_PASSAGES -> SectionName.RELATED_PASSAGES
    InsightsSection.WORD_INFO -> SectionName.WORD_INFO
    InsightsSection.SERMONS_AND_BIBLE_STUDIES -> SectionName.SERMONS_BIBLE_STUDIES
    InsightsSection.TRANSLATION -> SectionName.TRANSLATE
    // Debug cards have no tracking name, so the result is null for them.
    InsightsSection.DEBUG_CARDS -> null
  }
