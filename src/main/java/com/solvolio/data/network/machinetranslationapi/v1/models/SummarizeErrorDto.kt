/*
 * Describes a summarize failure by an optional kind, usage percent and usage reset date, all
 * defaulting to null.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class SummarizeErrorDto(
        val kind: SummarizeErrorKind? = null,

        val userUsagePercent: Double? = null,

        val userUsageResetDate: Date? = null
)
