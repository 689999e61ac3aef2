/*
 * Trial use counts per feature kind; any count may be null.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableTrialUses constructor(val applications: Int?, val illustrations: Int?, val outlines: Int?, val questions: Int?)
