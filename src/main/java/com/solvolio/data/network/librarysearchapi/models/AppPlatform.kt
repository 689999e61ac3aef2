package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

/**
 * Application platform type.
 */
@JsonClass(generateAdapter = false)
enum class AppPlatform {
    /**
     * Desktop platform.
     */
    desktop,

    /**
     * Mobile platform.
     */
    mobile,

    /**
     * Unknown or not associated with a specific platform.
     */
    unknown,

}
