package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Chart analyzer.
 */
@JsonClass(generateAdapter = false)
enum class ChartAnalyzer {
    /**
     * Hits in book.
     */
    HitsInBook,

    /**
     * Hits per 1000 in book.
     */
    HitsPer1000InBook,

    /**
     * Hits in chapter.
     */
    HitsInChapter,

    /**
     * Hits per 1000 in chapter.
     */
    HitsPer1000InChapter,

    /**
     * Unknown analyzer.
     */
    unknown,

}
