package com.solvolio.commonlogos.search.model.settings

/**
 * Logos data search kinds.
 */
enum class SearchKind(val value: String) {
    /**
     * A special kind of search indicating searching in all possible
     * resource sets (Bible, books etc.) at once.
     */
    ALL("AllSearch"),

    /**
     * Bible search
     */
    BIBLE("BibleSearch"),

    /**
     * Books search
     */
    BOOKS("BooksSearch"),

    /**
     * Factbook search
     */
    FACTBOOK("FactbookSearch");

    /**
     * Lowercase labels for telemetry, distinct from value. The when is exhaustive, so a new
     * constant will not compile until it is mapped here.
     */
    val telemetryValue: String
        get() =
            when (this) {
                ALL -> "all"
                BIBLE -> "bible"
                BOOKS -> "books"
                FACTBOOK -> "factbook"
            }

    companion object
}
