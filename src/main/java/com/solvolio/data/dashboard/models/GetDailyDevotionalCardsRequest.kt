/*
 * Carries the required list of resource id strings for a daily devotional cards request.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetDailyDevotionalCardsRequest(val resourceIds: List<String>)
