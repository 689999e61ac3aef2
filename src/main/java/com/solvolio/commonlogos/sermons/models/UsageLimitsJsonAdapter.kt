/*
 * Reads and writes UsageLimits as a JSON object with three optional keys, each handled by its own
 * nullable adapter from the supplied Moshi. Missing keys and explicit nulls both leave a field
 * null, and unknown keys are skipped. Because no field is required, fromJson never throws for an
 * absent key.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UsageLimitsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UsageLimits>() {
  private val options: JsonReader.Options = JsonReader.Options.of("percentageUsed",
      "friendlyResetDate", "availableTrialUses")

  /**
   * javaObjectType requests the boxed Double so that a JSON null can be held; the primitive type
   * could not represent it.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "percentageUsed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "friendlyResetDate")

  private val nullableAvailableTrialUsesAdapter: JsonAdapter<AvailableTrialUses?> =
      moshi.adapter(AvailableTrialUses::class.java, emptySet(), "availableTrialUses")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UsageLimits").append(')') }

  override fun fromJson(reader: JsonReader): UsageLimits {
    var percentageUsed: Double? = null
    var friendlyResetDate: String? = null
    var availableTrialUses: AvailableTrialUses? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for any name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value, since each branch simply reassigns.
          percentageUsed = nullableDoubleAdapter.fromJson(reader)
        }
        1 -> {
          friendlyResetDate = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          availableTrialUses = nullableAvailableTrialUsesAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // {"percentageUsed":12.5} yields 12.5 with the other two fields null.
    return UsageLimits(
        percentageUsed = percentageUsed,
        friendlyResetDate = friendlyResetDate,
        availableTrialUses = availableTrialUses
    )
  }

  override fun toJson(writer: JsonWriter, value_: UsageLimits?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("percentageUsed")
    nullableDoubleAdapter.toJson(writer, value_.percentageUsed)
    writer.name("friendlyResetDate")
    nullableStringAdapter.toJson(writer, value_.friendlyResetDate)
    writer.name("availableTrialUses")
    // The nested object's JSON shape is defined by the adapter Moshi supplies for
    // AvailableTrialUses, not here.
    nullableAvailableTrialUsesAdapter.toJson(writer, value_.availableTrialUses)
    writer.endObject()
  }
}
