package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * When a user interacts with any individual card / block in the Insights UI.
 *
 * @property interactionType How the user interacted with the card
 * @property cardType What type of card was interacted with?
 * @property fromResourceId The resourceId the card was sent from, if any
 * @property resourceId What is the primary resourceId associated with this card?
 * @property resourceType What is the kind of this resourceId?
 * @property toResourceId The resourceId the card was sent to, if any
 */
public class InsightsCardInteraction(
    interactionType: String,
    cardType: CardType? = null,
    fromResourceId: String? = null,
    resourceId: String? = null,
    resourceType: String? = null,
    toResourceId: String? = null,
) : BaseEvent() {
    /**
     * The value strings, not the constant names, are what gets sent as "Card Type". Renaming a
     * constant leaves the tracked data unchanged. Editing a string changes what is recorded.
     */
    public enum class CardType(public val value: String) {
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
        HIDDEN("Hidden"),
        ;
    }

    /**
     * Each null argument is dropped, not sent as null, so "Interaction Type" is the only key that
     * is always present. mutableMapOf keeps insertion order. For example, interactionType "tap"
     * with resourceId "r1" and everything else null gives {"Interaction Type"="tap", "Resource
     * Id"="r1"}.
     */
    init {
        // This string is the event name that is sent. Changing it records the event under a
        // different name.
        eventType = "Insights - Card Interaction"
        eventProperties =
            mutableMapOf(
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        cardType?.value?.let { "Card Type" to it },
                        fromResourceId?.let { "From Resource Id" to it },
                    )
                ).toTypedArray(),
                "Interaction Type" to interactionType,
                *(
                    listOfNotNull<Pair<String, Any?>>(
                        resourceId?.let { "Resource Id" to it },
                        resourceType?.let { "Resource Type" to it },
                        toResourceId?.let { "To Resource Id" to it },
                    )
                ).toTypedArray(),
            )
    }
}
