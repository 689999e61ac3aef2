package com.solvolio.commonlogos.search.model.searcher

/**
 * The types of search summary.
 */
enum class SummaryType {
    TOTALS_ONLY,
    BY_RESOURCE,
    /**
     * VersifiedSearcher sends no summary settings for this, same as null.
     */
    BY_GROUP,
}
