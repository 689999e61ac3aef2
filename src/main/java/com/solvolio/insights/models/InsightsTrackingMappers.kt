/*
 * Maps each insights section to the section name used when tracking section interactions. The when
 * has no else branch, so a new InsightsSection constant must get a case here before the code
 * compiles.
 */
package com.solvolio.insights.models

import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.data.tracking.ampli.InsightsSectionInteraction.SectionName

val InsightsSection.trackingName: SectionName?
    get() = when(this) {
        InsightsSection.FACTBOOK -> SectionName.FACTBOOK
        InsightsSection.NOTES_HIGHLIGHTS -> SectionName.NOTES_HIGHLIGHTS
        InsightsSection.RELATED_BOOKS -> SectionName.RELATED_BOOKS
        InsightsSection.RELATED_PASSAGES -> SectionName.RELATED_PASSAGES
        InsightsSection.WORD_INFO -> SectionName.WORD_INFO
        InsightsSection.TRANSLATION -> SectionName.TRANSLATE
        InsightsSection.SERMONS_AND_BIBLE_STUDIES -> SectionName.SERMONS_BIBLE_STUDIES
        // Debug cards have no tracking name, so callers get null for them.
        InsightsSection.DEBUG_CARDS -> null
    }
