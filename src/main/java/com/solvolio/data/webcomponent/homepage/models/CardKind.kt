/*
 * Lists the card kinds that home page JSON can carry. Because generateAdapter is false, decoding
 * goes through the EnumAdapterModule adapter.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

/**
 * Type of card to display in the web component.
 */
@JsonClass(generateAdapter = false)
enum class CardKind {
    appMessage,
    appSuggestion,
    blogPost,
    course,
    customLayout,
    dailyDevotional,
    excerpt,
    fromYourLibrary,
    help,
    lectionary,
    overviewVideo,
    partnerBranding,
    partnerBrandingBlogPost,
    prayerList,
    product,
    quickStartLayout,
    readingPlan,
    readingPlans,
    saints,
    specificReadingPlan,
    todayInChristianHistory,
    topBible,
    trainingVideo,
    upcomingSermon,
    verseOfTheDay,
    video,
    wizard,
    workflow,
    workflowSuggestion,
    /**
     * Any unmatched JSON string decodes to this constant, so it must stay present.
     */
    unknown
}
