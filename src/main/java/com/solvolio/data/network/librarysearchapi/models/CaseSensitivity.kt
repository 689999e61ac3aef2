package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * The sensitivity by which to perform case matching/comparison.
 */
@JsonClass(generateAdapter = false)
enum class CaseSensitivity {
    /**
     * Match case while comparison.
     */
    matchCase,

    /**
     * Ignore case while comparison.
     */
    ignoreCase,

    /**
     * Unsupported sensitivity.
     */
    unknown,

}
