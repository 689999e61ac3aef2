package com.solvolio.data.tracking.ampli

import com.amplitude.android.events.BaseEvent

/**
 * Sent every time the user opens a search results view.
 *
 * Properties:
 * context - Indicates a feature entry or some other special case (e.g. parsed passage open).
 * persisted source - Carried forward to later source events.
 * source - The source of the search.
 * sourceDetail - Identifier/key from places like featured collections or banners where the search results may originate from.
 */
class StorefrontOpenSearch private constructor() : BaseEvent() {
    /**
     * Arguments:
     * source - The source of the search.
     * context - Indicates a feature entry or some other special case (e.g. parsed passage open).
     * persistedSource - Carried forward to later source events.
     * sourceDetail - Identifier/key from places like featured collections or banners where the search results may originate from.
     */
    constructor(
        source: Source,
        context: String?,
        persistedSource: String?,
        sourceDetail: String?
    ) : this() {
        // Changing this name makes later events report apart from the ones already sent under it.
        this.eventType = "Storefront - Open Search"
        // source sits between two groups of optional keys, and mutableMapOf keeps insertion order.
        // Iteration therefore runs context, persisted source, source, then sourceDetail. The order
        // does not change which keys are sent. Example: (STORE, null, "x", "b1") gives {persisted
        // source=x, source=store, sourceDetail=b1}.
        this.eventProperties = mutableMapOf(
            *listOfNotNull(
                context?.let { "context" to it },
                persistedSource?.let { "persisted source" to it }
            ).toTypedArray(),
            "source" to source.value,
            *listOfNotNull(
                sourceDetail?.let { "sourceDetail" to it }
            ).toTypedArray()
        )
    }

    /**
     * The entries mirror the other Storefront Source enums, but adding one here does not add it to
     * them.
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
