/*
 * Lists the reasons a results synopsis can fail, including running out of credits or free uses,
 * plus unknown.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = false
)
enum class ResultsSynopsisFailureReason {
    outOfCredits,
    outOfFreeUses,
    synopsisUnavailableForResults,
    unknown,
}
