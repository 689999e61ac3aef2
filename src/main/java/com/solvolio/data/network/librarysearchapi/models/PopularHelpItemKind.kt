/*
 * Lists the kinds of popular help item, read from JSON by constant name.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
public enum class PopularHelpItemKind {
    getStarted,
    videosAndWebinars,
    technicalSupport,
    community,
    features,
    helpManual,
    unknown
}
