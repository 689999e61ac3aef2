/*
 * Derives per-kind panel behaviour from ReadingPanelKind: the omnibox icon, whether the toolbar
 * may collapse, the matching app feature, a telemetry name, and whether the reading action bar is
 * used. Each mapping except toTelemetryName is an exhaustive when with no else branch, so a new
 * enum constant will not compile until it is placed in every one of them. toTelemetryName builds
 * on toAppFeature, so changing a feature mapping also changes the telemetry name for that kind.
 */
package com.solvolio.commonlogos.reading

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.AppFeature
import com.solvolio.commonlogos.reading.actionbar.OmniboxIcons

/**
 * Only WORD_STUDY_GUIDE, TOPIC_GUIDE and SEARCH get the search icon; every other kind gets
 * OmniboxIcons with a null icon.
 */
val ReadingPanelKind.omniboxIcons: OmniboxIcons
    get() = when (this) {
        ReadingPanelKind.WORD_STUDY_GUIDE,
        ReadingPanelKind.TOPIC_GUIDE,
        ReadingPanelKind.SEARCH -> OmniboxIcons(R.drawable.ic_search)
        ReadingPanelKind.RESOURCE,
        ReadingPanelKind.BIBLE_STUDY_BUILDER,
        ReadingPanelKind.READING_PLAN_DOCUMENT,
        ReadingPanelKind.MEDIA_OVERVIEW,
        ReadingPanelKind.SERMON_DOCUMENT,
        ReadingPanelKind.SERMON_MANAGER,
        ReadingPanelKind.READING_PLAN_MANAGER,
        ReadingPanelKind.CLIPPINGS_DOCUMENT,
        ReadingPanelKind.PASSAGE_LIST_DOCUMENT,
        ReadingPanelKind.NOTES_TNG,
        ReadingPanelKind.PRAYERS,
        ReadingPanelKind.FACTBOOK,
        ReadingPanelKind.EXEGETICAL_GUIDE,
        ReadingPanelKind.PASSAGE_GUIDE,
        ReadingPanelKind.TEXT_COMPARISON_GUIDE,
        ReadingPanelKind.HELP_CENTER,
        ReadingPanelKind.AI_ASSISTANT,
        ReadingPanelKind.REFERENCE_SCANNER,
        ReadingPanelKind.EMPTY -> OmniboxIcons(null)
    }

/**
 * True only for SEARCH and RESOURCE; every other kind keeps its toolbar expanded.
 */
val ReadingPanelKind.allowsToolbarCollapse: Boolean
    get() = when (this) {
        ReadingPanelKind.WORD_STUDY_GUIDE,
        ReadingPanelKind.TOPIC_GUIDE,
        ReadingPanelKind.BIBLE_STUDY_BUILDER,
        ReadingPanelKind.READING_PLAN_DOCUMENT,
        ReadingPanelKind.MEDIA_OVERVIEW,
        ReadingPanelKind.SERMON_DOCUMENT,
        ReadingPanelKind.SERMON_MANAGER,
        ReadingPanelKind.READING_PLAN_MANAGER,
        ReadingPanelKind.CLIPPINGS_DOCUMENT,
        ReadingPanelKind.PASSAGE_LIST_DOCUMENT,
        ReadingPanelKind.NOTES_TNG,
        ReadingPanelKind.PRAYERS,
        ReadingPanelKind.FACTBOOK,
        ReadingPanelKind.EXEGETICAL_GUIDE,
        ReadingPanelKind.PASSAGE_GUIDE,
        ReadingPanelKind.TEXT_COMPARISON_GUIDE,
        ReadingPanelKind.HELP_CENTER,
        ReadingPanelKind.AI_ASSISTANT,
        ReadingPanelKind.REFERENCE_SCANNER,
        ReadingPanelKind.EMPTY -> false
        ReadingPanelKind.SEARCH,
        ReadingPanelKind.RESOURCE -> true
    }

/**
 * RESOURCE, MEDIA_OVERVIEW and EMPTY have no app feature and return null; each remaining kind maps
 * to exactly one feature.
 */
fun ReadingPanelKind.toAppFeature(): AppFeature? {
    return when (this) {
        ReadingPanelKind.WORD_STUDY_GUIDE -> AppFeature.WORD_STUDY_GUIDE
        ReadingPanelKind.TOPIC_GUIDE -> AppFeature.TOPIC_GUIDE
        ReadingPanelKind.SEARCH -> AppFeature.SEARCH
        ReadingPanelKind.RESOURCE,
        ReadingPanelKind.MEDIA_OVERVIEW,
        ReadingPanelKind.EMPTY -> null
        ReadingPanelKind.BIBLE_STUDY_BUILDER -> AppFeature.BIBLE_STUDY_BUILDER
        ReadingPanelKind.READING_PLAN_DOCUMENT -> AppFeature.READING_PLAN
        ReadingPanelKind.SERMON_DOCUMENT -> AppFeature.SERMONS
        ReadingPanelKind.SERMON_MANAGER -> AppFeature.SERMON_MANAGER
        ReadingPanelKind.READING_PLAN_MANAGER -> AppFeature.READING_PLANS
        ReadingPanelKind.CLIPPINGS_DOCUMENT -> AppFeature.CLIPPINGS
        ReadingPanelKind.PASSAGE_LIST_DOCUMENT -> AppFeature.PASSAGE_LIST
        ReadingPanelKind.NOTES_TNG -> AppFeature.NOTES
        ReadingPanelKind.PRAYERS -> AppFeature.PRAYERS
        ReadingPanelKind.FACTBOOK -> AppFeature.FACTBOOK
        ReadingPanelKind.EXEGETICAL_GUIDE -> AppFeature.EXEGETICAL_GUIDE
        ReadingPanelKind.PASSAGE_GUIDE -> AppFeature.PASSAGE_GUIDE
        ReadingPanelKind.TEXT_COMPARISON_GUIDE -> AppFeature.TEXT_COMPARISON
        ReadingPanelKind.HELP_CENTER -> AppFeature.HELP_CENTER
        ReadingPanelKind.AI_ASSISTANT -> AppFeature.AI_ASSISTANT
        ReadingPanelKind.REFERENCE_SCANNER -> AppFeature.REFERENCE_SCANNER
    }
}

/**
 * RESOURCE and MEDIA_OVERVIEW share the name "Resource" even though toAppFeature returns null for
 * them. EMPTY goes through the else branch and returns null because it has no feature. Every other
 * kind uses its feature's telemetryName, so WORD_STUDY_GUIDE reports
 * AppFeature.WORD_STUDY_GUIDE.telemetryName.
 */
fun ReadingPanelKind.toTelemetryName(): String? {
    return when (this) {
        ReadingPanelKind.RESOURCE,
        ReadingPanelKind.MEDIA_OVERVIEW -> "Resource"
        else -> toAppFeature()?.telemetryName
    }
}

/**
 * False only for the six builder, sermon, manager, clippings and passage-list kinds listed last;
 * EMPTY and every guide kind use the reading action bar.
 */
val ReadingPanelKind.usesReadingActionBar: Boolean
    get() = when (this) {
        ReadingPanelKind.WORD_STUDY_GUIDE,
        ReadingPanelKind.TOPIC_GUIDE,
        ReadingPanelKind.SEARCH,
        ReadingPanelKind.RESOURCE,
        ReadingPanelKind.READING_PLAN_DOCUMENT,
        ReadingPanelKind.MEDIA_OVERVIEW,
        ReadingPanelKind.NOTES_TNG,
        ReadingPanelKind.PRAYERS,
        ReadingPanelKind.FACTBOOK,
        ReadingPanelKind.EXEGETICAL_GUIDE,
        ReadingPanelKind.PASSAGE_GUIDE,
        ReadingPanelKind.TEXT_COMPARISON_GUIDE,
        ReadingPanelKind.HELP_CENTER,
        ReadingPanelKind.AI_ASSISTANT,
        ReadingPanelKind.REFERENCE_SCANNER,
        ReadingPanelKind.EMPTY -> true
        ReadingPanelKind.BIBLE_STUDY_BUILDER,
        ReadingPanelKind.SERMON_DOCUMENT,
        ReadingPanelKind.SERMON_MANAGER,
        ReadingPanelKind.READING_PLAN_MANAGER,
        ReadingPanelKind.CLIPPINGS_DOCUMENT,
        ReadingPanelKind.PASSAGE_LIST_DOCUMENT -> false
    }
