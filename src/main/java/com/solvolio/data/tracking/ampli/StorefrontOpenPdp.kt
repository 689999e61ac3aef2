package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent every time the user opens a product detail page.
 *
 * Properties:
 * availableForPurchase - Whether the product is available for purchase.
 * context - For resources done in some special context, like crossrefs or parsed passages.
 * persisted source - Carried forward to later source events.
 * productId - The product ID or resource ID within the product of this PDP.
 * source - The UI source that opened this resource detail page.
 */
class StorefrontOpenPdp private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The UI source that opened this resource detail page.
     * availableForPurchase - Whether the product is available for purchase.
     * context - For resources done in some special context, like crossrefs or parsed passages.
     * persistedSource - Carried forward to later source events.
     * productId - The product ID or resource ID within the product of this PDP.
     */
    constructor(
        source: Source,
        availableForPurchase: Boolean?,
        context: String?,
        persistedSource: String?,
        productId: String?
    ) : this() {
        // The event name is the key the analytics side groups on, so changing this string starts a
        // separate event instead of renaming this one.
        this.eventType = "Storefront - Open PDP"
        // Null optionals are dropped, so an absent value is left out rather than sent as null,
        // while source is always present. Keys do not all match the parameter names:
        // persistedSource goes out as "persisted source". Example: (LIBRARY, true, null, null,
        // "p1") gives {availableForPurchase=true, productId=p1, source=library}.
        this.eventProperties = mutableMapOf(
            *listOfNotNull(
                availableForPurchase?.let { "availableForPurchase" to it },
                context?.let { "context" to it },
                persistedSource?.let { "persisted source" to it },
                productId?.let { "productId" to it }
            ).toTypedArray(),
            "source" to source.value
        )
    }

    /**
     * The value strings, not the constant names, are what gets sent, with their mixed casing kept
     * exactly as written.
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
