package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent when a purchase is completed.
 *
 * Properties:
 * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
 * price - The price the user actually paid.
 * productId - The product ID or resource ID within the product purchased.
 * source - The UI source that purchased this product.
 */
class StorefrontPurchased private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that purchased this product.
     * context - Indicates a special case related to the direct target of this event (e.g. in conjunction with metadata like suggested price).
     * price - The price the user actually paid.
     * productId - The product ID or resource ID within the product purchased.
     */
    constructor(
        source: Source,
        context: String?,
        price: String?,
        productId: String?
    ) : this() {
        // Changing this name makes later events report apart from the ones already sent under it.
        this.eventType = "Storefront - Purchased"
        // Here price is the amount paid, which may differ from the displayed price sent with
        // Purchase Started. Nulls are omitted and an empty string is kept. Example: (LIBRARY,
        // null, "$3", "p1") gives {price=$3, productId=p1, source=library}.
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
     * Only value is sent. Changing a string here leaves the other events' copies unchanged, so
     * their sources would no longer match.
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
