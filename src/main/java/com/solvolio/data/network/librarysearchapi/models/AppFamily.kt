package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Application family.
 */
@JsonClass(generateAdapter = false)
enum class AppFamily {
    /**
     * Logos family.
     */
    logos,

    /**
     * Verbum family.
     */
    verbum,

    /**
     * Unknown or not associated with a family.
     */
    unknown,

}
