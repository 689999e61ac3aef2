package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent when the user is viewing a product detail page that is part of an active
 * subscription.
 *
 * Properties:
 * source - The UI source that opened this resource detail page.
 */
class StorefrontOpenSubscription private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that opened this resource detail page.
     */
    constructor(source: Source) : this() {
        // This name is what the analytics side groups on, so it must stay stable for reports to
        // line up.
        this.eventType = "Storefront - Open Subscription"
        // source is the only property and is always sent, because this constructor takes no
        // optional values. Example: Source.PDP gives {source=pdp}.
        this.eventProperties = mutableMapOf("source" to source.value)
    }

    /**
     * Only value reaches the event, so editing a string here changes reported data for this event
     * alone. The other events keep their own copies.
     */
    enum class Source(val value: String) {
        INSIGHTS_RELATED_BOOKS("Insights Related Books"),

        INSIGHTS_CROSS_REFERENCES("Insights Cross References"),

        DASHBOARD("dashboard"),

        LIBRARY("library"),

        SEARCH_BAR("search bar"),

        PROMOTION("promotion"),

        CATEGORY("category"),

        INTERSTITIAL("interstitial"),

        PDP("pdp"),

        INTENT("intent"),

        RESOURCE("resource"),

        DEBUG("debug"),

        MORE("more"),

        STORE("store"),

        INSIGHTS_PARALLEL_PASSAGES("Insights Parallel Passages"),

        INSIGHTS_RELATIONS_FOR_REFERENCE("Insights Relations For Reference"),

        INSIGHTS_FACTBOOK("Insights Factbook"),

        INSIGHTS_SUBSCRIPTION("Insights Subscription"),

        UNKNOWN("unknown"),

        SEARCH("search"),

        NONE("none"),

        SMART_BIBLE_SEARCH("Smart Bible Search"),

        FACTBOOK_PANEL("Factbook Panel"),

        INSIGHTS_WORD_INFO("Insights Word Info"),

        INSIGHTS_SERMONS_AND_BIBLE_STUDIES("Insights Sermons and Bible Studies"),

        SMART_BIBLE_SEARCH_INLINE("Smart Bible Search (Inline)"),

        NOTIFICATION("notification"),

        STUDY_ASSISTANT("Study Assistant"),

        DASHBOARD_TOOLBAR("Dashboard Toolbar"),

        STUDY_TOOLBAR("Study Toolbar"),

        LIBRARY_SEARCH("Library Search")
    }
}
