/*
 * Lists the app's features, pairing each with a string resource for its title, a drawable for its
 * icon and a fixed name used for telemetry. Several constants share a title, icon or telemetry
 * name, so only the constant name is sure to tell two features apart; lookups by text therefore go
 * through fromName, which matches that name.
 */
package com.solvolio.commonlogos.app

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.solvolio.commonlogos.R

/**
 * Both resource ids are plain Ints checked only by the annotations, so a wrong id still compiles
 * as long as it is an Int.
 */
enum class AppFeature(
    @StringRes
    val titleId: Int,
    @DrawableRes
    val iconId: Int,
    val telemetryName: String) {

    HOME(R.string.home,                 R.drawable.ic_home,                 "Home"),
    LIBRARY(R.string.books,             R.drawable.ic_library,              "Library"),
    SEARCH(R.string.search,             R.drawable.ic_search,               "Search"),
    READ(R.string.read,                 R.drawable.ic_menu_read,            "Read"),
    DOCUMENTS(R.string.documents,       R.drawable.ic_menu_documents,       "Documents"),
    COURSES(R.string.courses,           R.drawable.ic_menu_courses,         "Courses"),
    AUDIO(R.string.audio,               R.drawable.ic_menu_audio,           "Audio"),

    /**
     * WORKSPACE reuses READ's title and icon, so on screen the two look the same and only the
     * telemetry name differs.
     */
    WORKSPACE(R.string.read,            R.drawable.ic_menu_read,            "Workspace Home"),
    EXEGETICAL_GUIDE(R.string.exegetical_guide, R.drawable.ic_exegetical_guide, "Exegetical Guide"),
    PASSAGE_GUIDE(R.string.passage_guide,       R.drawable.ic_passage_guide,    "Passage Guide"),
    WORD_STUDY_GUIDE(R.string.word_study,       R.drawable.ic_bible_word_study, "Word Study"),
    TEXT_COMPARISON(R.string.text_comparison,   R.drawable.ic_text_compare,     "Text Compare"),
    TOPIC_GUIDE(R.string.topic_guide,   R.drawable.ic_topic_guide,  "Topic Guide"),
    ATLAS(R.string.atlas_feature_title,       R.drawable.ic_menu_atlas, "Atlas"),
    CANVAS(R.string.canvas_feature_title, R.drawable.ic_menu_canvas, "Canvas"),
    FAVORITES(R.string.favorites_feature_title, R.drawable.ic_menu_favorites, "Favorites"),
    HISTORY(R.string.history, R.drawable.ic_menu_history, "History"),
    PRAYERS(R.string.prayers_feature_title, R.drawable.ic_menu_prayers, "Prayers"),
    PRESENTATIONS(R.string.presentations, R.drawable.ic_menu_presentations, "Presentations"),
    VISUAL_COPY(R.string.visual_copy_feature_title, R.drawable.ic_menu_media, "Media"),
    SETTINGS(R.string.settings, R.drawable.ic_menu_preferences, "Settings"),
    HELP(R.string.about_section_help, R.drawable.ic_menu_help, "Help"),
    /**
     * HELP and HELP_CENTER share an icon but have their own titles and telemetry names.
     */
    HELP_CENTER(R.string.help_center, R.drawable.ic_menu_help, "Help Center"),
    ABOUT(R.string.about, R.drawable.ic_menu_info, "About"),
    DEVELOPER(R.string.dev_tools, R.drawable.ic_menu_note_clipping, "Developer"),

    PREFERRED_BIBLE(R.string.drawer_item_preferred_bible, R.drawable.ic_menu_study_bible,    "Preferred Bible"),
    NOTES(R.string.notes,                                 R.drawable.ic_menu_notes,          "Notes"),
    SYNC_DATA(R.string.sync_your_data,                             R.drawable.ic_menu_sync,           "Sync"),
    READING_PLANS(R.string.reading_plans_title,           R.drawable.ic_menu_reading_plan,   "Reading Plans"),
    /**
     * READING_PLAN and READING_PLANS share an icon; their titles and telemetry names differ only
     * in the plural.
     */
    READING_PLAN(R.string.reading_plan,                   R.drawable.ic_menu_reading_plan,   "Reading Plan"),
    READ_LATER(R.string.read_later,                       R.drawable.ic_read_later,          "Read Later"),
    REFERENCE_SCANNER(R.string.reference_scanner,         R.drawable.ic_menu_camera,         "Reference Scanner"),
    ISBN_SCANNER(R.string.isbn_scanner,                   R.drawable.ic_menu_camera,         "ISBN Scanner"),

    /**
     * FACTBOOK and GUIDEBOOK (last entry) both use ic_factbook.
     */
    FACTBOOK(R.string.reports_feature_title, R.drawable.ic_factbook, "Factbook"),
    SERMONS(R.string.sermons, R.drawable.ic_menu_sermon_document, "Sermons"),
    SERMON_MANAGER(R.string.sermon_manager, R.drawable.ic_menu_sermon_manager, "Sermon Manager"),
    BIBLE_STUDY_BUILDER(R.string.bible_study_builder, R.drawable.ic_bible_study_builder, "Bible Study Builder"),
    BIBLE_STUDIES(R.string.bible_studies, R.drawable.ic_bible_study_builder, "Bible Studies"),
    AI_ASSISTANT(R.string.ai_assistant, R.drawable.ic_menu_study_assistant, "AI Assistant"),

    PREACHING_MODE(R.string.preaching_mode,   R.drawable.ic_menu_sermon_present,  "Preaching Mode"),
    /**
     * Same title, icon and telemetry name as PREACHING_MODE, so telemetry cannot separate the two;
     * only the constant name can.
     */
    PREACHING_MODE_OPTIONAL(R.string.preaching_mode,   R.drawable.ic_menu_sermon_present,  "Preaching Mode"),
    CLIPPINGS(R.string.clippings, R.drawable.ic_menu_clipping_document, "Clippings"),
    PASSAGE_LIST(R.string.passage_lists, R.drawable.ic_menu_passage_list_document, "Passage Lists"),
    STORE(R.string.store, R.drawable.ic_store, "Store"),
    GUIDEBOOK(R.string.guidebook_feature_title, R.drawable.ic_factbook, "Guidebook");

    /**
     * Constant names are unique within an enum, so fromName finds at most one entry.
     */
    companion object {
        /**
         * The feature whose constant name is [name], or null when none has that name.
         */
        fun fromName(name: String): AppFeature? = entries.firstOrNull { it.name == name }
    }
}
