package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * The private no-argument constructor forces callers through the public one, so source is always
 * set.
 */
class StorefrontShowSubscription private constructor() : BaseEvent() {
    /**
     * Fires when a subscription is shown to the user while viewing a product.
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
         * The product ID of interest.
         */
        productId: String? = null,
        /**
         * If present, this array of strings represents the subscription ids
         * shown to the user.
         */
        productIds: Array<String>? = null
    ) : this() {
        // This exact string is the name the event is sent under.
        eventType = "Storefront - Show Subscription"
        eventProperties = mutableMapOf<String, Any?>().apply {
            // A null argument adds nothing, so an absent ID leaves the key out rather than sending
            // null.
            putAll(listOfNotNull(productId?.let { "productId" to it }))
            // Only null is dropped, so an empty array is still sent under productIds. The array is
            // stored as passed.
            putAll(listOfNotNull(productIds?.let { "productIds" to it }))
            // Always sent, as the enum's string value, e.g. SMART_BIBLE_SEARCH_INLINE is sent as
            // "Smart Bible Search (Inline)".
            put("source", source.value)
        }
    }


    /**
     * Represents how the user has navigated to the PDP.
     */
    enum class Source(val value: String) {
        /**
         * These strings are what gets sent; keep them in step with the list in the constructor
         * comment.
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
