package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonClass

/**
 * One named property of a sermon telemetry event; the value may be any JSON value.
 */
@JsonClass(generateAdapter = true)
data class SermonTelemetryEventProperty(val name: String, val value: Any)
