/*
 * Turns a tool's settings dictionary into a ToolInfo of display title and icon resource. The raw
 * title comes from the settings, a TemplateName entry overrides it, and a fixed table maps known
 * names to a drawable and a localized string read through the Context. Unmatched names keep the
 * raw title and get a transparent icon.
 */
package com.solvolio.digitallibrary

import android.content.Context

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.collections.ParametersDictionary

class DefaultToolInfoMapper(private val context: Context) : ToolInfoMapper {

    override suspend fun getToolInfo(settings: ParametersDictionary): ToolInfo {
        // A missing entry yields an empty title; a non-String value fails the cast with
        // ClassCastException.
        var toolTitle = settings[""] as String? ?: ""
        val templateName = settings["TemplateName"] as String?
        if (templateName != null) {
            toolTitle = templateName
        }
        // Unknown tool types keep their type name as the title
        var stringId: Int? = null
        // Declared without a value; each when branch, including else, assigns it exactly once,
        // which the compiler checks.
        val iconId: Int
        // Matching is exact and case-sensitive, so "passageguide" falls to else.
        when (toolTitle) {
            "HelpCenter" -> {
                iconId = R.drawable.ic_menu_help
                stringId = R.string.help_center
            }
            "Sermon" -> {
                iconId = R.drawable.ic_menu_sermon_document
                stringId = R.string.sermon
            }
            "Clippings" -> {
                iconId = R.drawable.ic_menu_clipping_document
                stringId = R.string.clippings_document
            }
            "PassageList" -> {
                iconId = R.drawable.ic_menu_passage_list_document
                stringId = R.string.passage_list
            }
            "BibleStudy" -> {
                iconId = R.drawable.ic_bible_study_builder
                stringId = R.string.bible_study_builder
            }
            "TextComparison" -> {
                iconId = R.drawable.ic_text_compare
                stringId = R.string.text_comparison
            }
            "Search" -> {
                iconId = R.drawable.ic_search
                stringId = R.string.search
            }
            "Notes" -> {
                iconId = R.drawable.ic_menu_notes
                stringId = R.string.notes
            }
            "ReferenceScannerResult" -> {
                iconId = R.drawable.ic_reference_scanner
                stringId = R.string.reference_scanner_results
            }
            "BibleWordStudy" -> {
                iconId = R.drawable.ic_bible_word_study
                stringId = R.string.word_study
            }
            "SermonManager" -> {
                iconId = R.drawable.ic_menu_sermon_manager
                stringId = R.string.sermon_manager
            }
            "NotesTNG" -> {
                iconId = R.drawable.ic_menu_notes
                stringId = R.string.notes
            }
            "StudyAssistant" -> {
                iconId = R.drawable.ic_menu_study_assistant
                stringId = R.string.study_assistant
            }
            "ExegeticalGuide" -> {
                iconId = R.drawable.ic_exegetical_guide
                stringId = R.string.exegetical_guide
            }
            "Factbook", "TopicGuide" -> {
                iconId = R.drawable.ic_factbook
                stringId = R.string.reports_feature_title
            }
            "PassageGuide" -> {
                iconId = R.drawable.ic_passage_guide
                stringId = R.string.passage_guide
            }
            "ReadingPlanManager" -> {
                iconId = R.drawable.ic_menu_reading_plan_manager
                stringId = R.string.reading_plan_manager
            }
            "Prayers" -> {
                iconId = R.drawable.ic_menu_prayers
                stringId = R.string.prayers_feature_title
            }
            "ReadingPlan" -> {
                iconId = R.drawable.ic_menu_reading_plan
                stringId = R.string.reading_plan
            }
            else -> iconId = android.R.color.transparent
        }
        // Only matched names get a localized title, e.g. Search becomes the text of
        // R.string.search in the context's current locale.
        if (stringId != null) {
            toolTitle = context.getString(stringId)
        }
        return ToolInfo(toolTitle, iconId)
    }
}
