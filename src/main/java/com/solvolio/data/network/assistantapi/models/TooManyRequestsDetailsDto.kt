/*
 * Holds an optional credit reset date, which is null when not supplied.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class TooManyRequestsDetailsDto(val creditResetDate: Date? = null)
