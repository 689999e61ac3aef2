/*
 * Lists available locale strings and supported section kind strings.
 */
package com.solvolio.commonlogos.reports

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter= true)
data class GetInitializationDataRequest(
    val availableLocales: List<String>,
    val supportedSectionKinds: List<String>
)
