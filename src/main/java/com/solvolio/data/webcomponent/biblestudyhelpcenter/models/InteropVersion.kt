package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonClass

/**
 * An enum that represents the different interop versions supported by the app. The values are
 * represented in the format "v" + the version number (e.g. "v18" for interop version 18). The
 * value "unknown" is used to represent an unknown interop version.
 */
@JsonClass(generateAdapter = false)
enum class InteropVersion {
    /**
     * The constant names are the JSON strings, so renaming one changes the wire format. The
     * lowercase spelling must stay.
     */
    v18, unknown
}
