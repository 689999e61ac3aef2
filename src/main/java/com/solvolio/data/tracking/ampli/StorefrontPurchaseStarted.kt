package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent when the purchase button is tapped while viewing a product detail page.
 *
 * Properties:
 * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
 * price - Displayed price to the user.
 * productId - The product ID or resource ID attempted to be purchased.
 * source - The UI source that made the purchase attempt.
 */
class StorefrontPurchaseStarted private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that made the purchase attempt.
     * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
     * price - Displayed price to the user.
     * productId - The product ID or resource ID attempted to be purchased.
     */
    constructor(
        source: Source,
        context: String?,
        price: String?,
        productId: String?
    ) : this() {
        // Events already recorded use this exact name, so editing it splits reporting in two.
        this.eventType = "Storefront - Purchase Started"
        // Null optionals are dropped, and source is added last so it is always present. price is
        // the displayed text as passed in. Example: (PDP, "suggested", "$5", null) gives
        // {context=suggested, price=$5, source=pdp}.
        this.eventProperties = mutableMapOf(
            *listOfNotNull(
                context?.let { "context" to it },
                price?.let { "price" to it },
                productId?.let { "productId" to it }
            ).toTypedArray(),
            "source" to source.value
        )
    }

    /**
     * This is a separate type from the matching enums of the other events, so converting between
     * them needs an explicit mapping, for example by name.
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
