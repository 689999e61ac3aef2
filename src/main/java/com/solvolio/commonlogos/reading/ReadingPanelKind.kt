/*
 * Lists the kinds of reading panel, each with a string value that from matches against.
 */
package com.solvolio.commonlogos.reading

enum class ReadingPanelKind(val value: String) {
    BIBLE_STUDY_BUILDER("bibleStudyBuilder"),
    PASSAGE_GUIDE("passageGuide"),
    EXEGETICAL_GUIDE("exegeticalGuide"),
    RESOURCE("resource"),
    TEXT_COMPARISON_GUIDE("textComparison"),
    WORD_STUDY_GUIDE("wordStudy"),
    READING_PLAN_DOCUMENT("readingPlan"),
    TOPIC_GUIDE("topicGuide"),
    MEDIA_OVERVIEW("mediaOverview"),
    CLIPPINGS_DOCUMENT("clippings"),
    SERMON_DOCUMENT("sermon"),
    SERMON_MANAGER("sermonManager"),
    READING_PLAN_MANAGER("readingPlanManager"),
    PASSAGE_LIST_DOCUMENT("passageList"),
    NOTES_TNG("notes"),
    PRAYERS("prayers"),
    FACTBOOK("factbook"),
    SEARCH("search"),
    HELP_CENTER("helpCenter"),
    AI_ASSISTANT("aiAssistant"),
    REFERENCE_SCANNER("referenceScanner"),
    EMPTY("empty");

    companion object {
        /**
         * Matches either the string value or the constant name, ignoring case, so both "wordstudy"
         * and "Word_Study_Guide" give WORD_STUDY_GUIDE; unknown input returns null.
         */
        fun from(value: String): ReadingPanelKind? {
            return entries.find { it.value.equals(value, ignoreCase = true) || it.name.equals(value, ignoreCase = true) }
        }
    }
}
