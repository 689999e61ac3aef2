package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

class StorefrontOpenInterstitial private constructor() : BaseEvent() {
    constructor (
        source: Source,
        productId: String?,
    ) : this() {
        eventType = "Storefront - Open Interstitial"
        // "source" is always sent, and productId only when non-null. For example, Source.PDP with
        // "X" gives {"productId": "X", "source": "pdp"}.
        eventProperties = mutableMapOf(
            *(if (productId != null) arrayOf("productId" to productId) else arrayOf()),
            "source" to source.value
        )
    }
    
    /**
     * * Insights Related Books
     * * Insights Cross References
     * * dashboard
     * * library
     * * search bar
     * * promotion
     * * category
     * * interstitial
     * * pdp
     * * intent
     * * resource
     * * debug
     * * more
     * * store
     * * Insights Parallel Passages
     * * Insights Relations For Reference
     * * Insights Factbook
     * * Insights Subscription
     * * unknown
     * * search
     * * none
     * * Smart Bible Search
     * * Factbook Panel
     * * Insights Word Info
     * * Insights Sermons and Bible Studies
     * * Smart Bible Search (Inline)
     * * notification
     * * Study Assistant
     * * Dashboard Toolbar
     * * Study Toolbar
     * * Library Search
     */
    enum class Source(val value: String) {
        /**
         * Only `value` is recorded, so an edited string changes the data while a renamed constant
         * does not.
         */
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
        /**
         * This is the last entry. There is no MAIN_NAV here, and values do not convert to or from
         * StorefrontOpen.Source.
         */
        LIBRARY_SEARCH("Library Search")
    }
}
