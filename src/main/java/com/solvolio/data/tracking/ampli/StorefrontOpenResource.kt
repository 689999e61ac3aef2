package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent every time the user opens a resource.
 * A resource is identified by the product ID it exists in and its rendered price.
 *
 * Properties:
 * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
 * price - The price (to the user) if the product is opened.
 * productId - The product ID or a resource ID within the product.
 * source - The UI source that opened this resource.
 */
class StorefrontOpenResource private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that opened this resource.
     * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
     * price - The price (to the user) if the product is opened.
     * productId - The product ID or a resource ID within the product.
     */
    constructor(
        source: Source,
        context: String?,
        price: String?,
        productId: String?
    ) : this() {
        // Events already recorded use this exact name, so editing it splits reporting in two.
        this.eventType = "Storefront - Open Resource"
        // Only non-null optionals become properties, and an empty string is still sent. price goes
        // through as text with no parsing or formatting. Example: (SEARCH, null, "$4.99", "p1")
        // gives {price=$4.99, productId=p1, source=search}.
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
     * This is a separate type from the other events' Source enums even though the entries match,
     * so a value from one event needs mapping before it can be passed to another.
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
