/*
 * Event class whose private constructor sets nothing, paired with a CardType enum that maps card
 * kinds to the human-readable labels sent as property values. Each constant stores its label in
 * value, which differs from the constant's name in case and punctuation, so code must read value
 * rather than name.
 */
package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class BibleStudyBuilderInteractWithQuestion private constructor() : BaseEvent() {

    /**
     * Indicates the Card Type used in Bible Study Builder: Interact With Question event
     */
    enum class CardType(val value: String) {
        /**
         * The constants and their order match DashboardCardShown.CardType exactly, but the two are
         * separate types, so one cannot be passed where the other is expected and conversion must
         * go through name or value; editing one list leaves the other unchanged.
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
        /**
         * Labels are free text: AI_GENERATED sends "AI-generated" with a hyphen, while reading
         * name would give the underscored constant instead.
         */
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
}
