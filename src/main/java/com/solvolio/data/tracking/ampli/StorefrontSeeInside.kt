package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The no-argument constructor is private, so every instance goes through the public constructor
 * and always gets an event type and a source.
 */
class StorefrontSeeInside private constructor() : BaseEvent() {
    /**
     * Fires when a user clicks the "See Inside" button in the Storefront.
     */
    constructor(
        /**
         * Represents how the user has navigated to the PDP.
         * Possible values:
         *   'Insights Related Books',
         *   'Insights Cross References',
         *   'dashboard',
         *   'library',
         *   'search bar',
         *   'promotion',
         *   'category',
         *   'interstitial',
         *   'pdp',
         *   'intent',
         *   'resource',
         *   'debug',
         *   'more',
         *   'store',
         *   'Insights Parallel Passages',
         *   'Insights Relations For Reference',
         *   'Insights Factbook',
         *   'Insights Subscription',
         *   'unknown',
         *   'search',
         *   'none',
         *   'Smart Bible Search',
         *   'Factbook Panel',
         *   'Insights Word Info',
         *   'Insights Sermons and Bible Studies',
         *   'Smart Bible Search (Inline)',
         *   'notification',
         *   'Study Assistant',
         *   'Dashboard Toolbar',
         *   'Study Toolbar',
         *   'Library Search'
         */
        source: Source,
        /**
         * Describes the context from which this resource is being accessed
         * or viewed.
         */
        context: String? = null,
        /**
         * The price as a string.
         */
        price: String? = null,
        /**
         * The product ID of interest.
         */
        productId: String? = null
    ) : this() {
        // This exact string, spaces and hyphen included, is the name the event is sent under.
        eventType = "Storefront - See Inside"
        eventProperties = mutableMapOf<String, Any?>().apply {
            // A null argument makes listOfNotNull return an empty list, so the key is left out
            // instead of being stored as null.
            putAll(listOfNotNull(context?.let { "context" to it }))
            putAll(listOfNotNull(price?.let { "price" to it }))
            putAll(listOfNotNull(productId?.let { "productId" to it }))
            // Source is required and always sent as its string value rather than the enum name,
            // e.g. SEARCH_BAR is sent as "search bar".
            put("source", source.value)
        }
    }


    /**
     * Represents how the user has navigated to the PDP.
     */
    enum class Source(val value: String) {
        /**
         * The values mix title case and lower case and are sent as written, so editing one changes
         * the recorded property value.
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
        LIBRARY_SEARCH("Library Search"),
    }
}
