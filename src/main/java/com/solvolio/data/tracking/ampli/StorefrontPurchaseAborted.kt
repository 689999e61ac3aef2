package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent when a purchase is aborted (either immediately or after an attempted purchase).
 *
 * Properties:
 * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
 * Error - The error message that occurred (if any).
 * price - Displayed price to the user.
 * productId - The product ID or resource ID attempted to be purchased.
 * source - The UI source that made the purchase attempt.
 */
class StorefrontPurchaseAborted private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that made the purchase attempt.
     * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
     * error - The error message that occurred (if any).
     * price - Displayed price to the user.
     * productId - The product ID or resource ID attempted to be purchased.
     */
    constructor(
        source: Source,
        context: String?,
        error: String?,
        price: String?,
        productId: String?
    ) : this() {
        // Renaming this string starts a new event rather than continuing this one.
        this.eventType = "Storefront - Purchase Aborted"
        // The error is stored under the capitalized key "Error", unlike its parameter and the
        // other keys, so queries need that exact spelling. A null error leaves the key out
        // entirely. Example: (STORE, null, null, "$10", "p1") gives {price=$10, productId=p1,
        // source=store}.
        this.eventProperties = mutableMapOf(
            *listOfNotNull(
                context?.let { "context" to it },
                error?.let { "Error" to it },
                price?.let { "price" to it },
                productId?.let { "productId" to it }
            ).toTypedArray(),
            "source" to source.value
        )
    }

    /**
     * The sent strings mix lowercase and title case, and they must match the same entries in the
     * other Storefront events for sources to compare across events.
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
