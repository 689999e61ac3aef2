/*
 * Carries the required list of quick start layout kinds for a cards request.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GetQuickStartLayoutCardsRequest(val layoutKinds: List<QuickStartLayoutKind>)
