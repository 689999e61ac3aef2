/*
 * Telemetry event with named properties, where parameters flattens them into a string map and the
 * last duplicate name wins.
 */
package com.solvolio.commonlogos.sermonmanager.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SermonTelemetryEvent(val eventName: String, val properties: List<SermonTelemetryEventProperty>) {
  val parameters: Map<String, String>
        get() = properties.associate{ it.name to it.value.toString()}
}
