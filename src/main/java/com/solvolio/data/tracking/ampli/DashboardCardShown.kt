/*
 * Event class with a private constructor and two label enums: CardType for the kind of card shown
 * and SectionName for the dashboard section. Each constant's value, not its name, is the text
 * sent.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class DashboardCardShown private constructor() : BaseEvent() {

    /**
     * The type of card that was just shown
     */
    enum class CardType(val value: String) {
        /**
         * Same constants in the same order as BibleStudyBuilderInteractWithQuestion.CardType, yet
         * a distinct type, so conversion goes through name or value; changing one list does not
         * change the other.
         */
        RELATED_STUDY_BIBLE("Related study bible"),
        RELATED_COMMENTARY("Related commentary"),
        RELATED_PARALLEL_PASSAGE("Related parallel passage"),
        RELATED_NEW_TESTAMENT_USE_OF_THE_OLD_TESTAMENT("Related new testament use of the old testament"),
        TRANSLATE("Translate"),
        WORD_INFO("Word Info"),
        NOTES_HIGHLIGHTS("Notes & Highlights"),
        FACTBOOK("Factbook"),
        LICENSED_BOOK("Licensed book"),
        PRINT_LIBRARY_BOOK("Print Library book"),
        AI_GENERATED("AI-generated"),
        CROSS_REFERENCES("Cross references"),
        SERMONS_BIBLE_STUDIES("Sermons & Bible Studies"),
        SYSTEM_DICTIONARY("System Dictionary"),
        LOOKUP("Lookup"),
        APP_MESSAGE("App Message"),
        APP_SUGGESTION("App Suggestion"),
        BLOG_POST("Blog Post"),
        COURSE("Course"),
        CUSTOM_LAYOUT("Custom Layout"),
        DAILY_DEVOTIONAL("Daily Devotional"),
        EXCERPT("Excerpt"),
        FROM_YOUR_LIBRARY("From Your Library"),
        HELP("Help"),
        LECTIONARY("Lectionary"),
        OVERVIEW_VIDEO("Overview Video"),
        PARTNER_BRANDING("Partner Branding"),
        PARTNER_BRANDING_BLOG_POST("Partner Branding Blog Post"),
        PRAYER_LIST("Prayer List"),
        PRODUCT("Product"),
        QUICK_START_LAYOUT("Quick Start Layout"),
        READING_PLAN("Reading Plan"),
        SAINTS("Saints"),
        TODAY_IN_CHRISTIAN_HISTORY("Today In Christian History"),
        TOP_BIBLE("Top Bible"),
        TRAINING_VIDEO("Training Video"),
        UPCOMING_SERMON("Upcoming Sermon"),
        VERSE_OF_THE_DAY("Verse Of The Day"),
        VIDEO("Video"),
        WIZARD("Wizard"),
        WORKFLOW("Workflow"),
        WORKFLOW_SUGGESTION("Workflow Suggestion"),
        HIDDEN("Hidden")
    }

    /**
     * The name of the dashboard section
     */
    enum class SectionName(val value: String) {
        /**
         * Five constants share names and labels with CardType, but the order differs. FACTBOOK
         * comes before NOTES_HIGHLIGHTS here, so NOTES_HIGHLIGHTS has ordinal 6 in CardType and 5
         * here. Pairing the two enums by ordinal therefore mismatches, while pairing by name or
         * value matches.
         */
        RELATED_BOOKS("Related books"),
        RELATED_PASSAGES("Related passages"),
        TRANSLATE("Translate"),
        WORD_INFO("Word Info"),
        FACTBOOK("Factbook"),
        NOTES_HIGHLIGHTS("Notes & Highlights"),
        SERMONS_BIBLE_STUDIES("Sermons & Bible Studies"),
        GET_STARTED("Get Started"),
        EXPLORE("Explore")
    }
}
