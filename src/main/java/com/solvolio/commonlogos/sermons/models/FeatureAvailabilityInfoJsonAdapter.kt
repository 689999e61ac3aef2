/*
 * Reads and writes FeatureAvailabilityInfo as a flat JSON object of seven optional boolean flags.
 * All seven keys go through one nullable boolean adapter. fromJson collects the values into locals
 * and builds the object once the closing brace is read. toJson always writes the keys in the same
 * fixed order.
 */
package com.solvolio.commonlogos.sermons.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureAvailabilityInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureAvailabilityInfo>() {
    /**
     * The positions 0 to 6 in this list are the codes selectName returns. Reordering, adding or
     * removing a key means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enablePopularQuotations",
            "enablePresenterMode", "enableSermonAssistant", "enableSermonAssistantApplications", "enableSermonAssistantIllustrations", "enableSermonAssistantQuestions", "enableSermonAssistantOutlines"
          )

    /**
     * javaObjectType asks for the boxed java.lang.Boolean rather than the primitive, so a flag can
     * hold null. The adapter is shared by all seven flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enablePopularQuotations")

    /**
     * The capacity 45 is 21 characters of prefix, plus 23 for FeatureAvailabilityInfo, plus 1 for
     * the bracket.
     */
    public override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("FeatureAvailabilityInfo").append(')')
    }

    public override fun fromJson(reader: JsonReader): FeatureAvailabilityInfo {
      // Each flag starts as null, so an empty object {} yields an instance whose seven flags are
      // all null.
      var enablePopularQuotations: Boolean? = null
      var enablePresenterMode: Boolean? = null
      var enableSermonAssistant: Boolean? = null
      var enableSermonAssistantApplications: Boolean? = null
      var enableSermonAssistantIllustrations: Boolean? = null
      var enableSermonAssistantQuestions: Boolean? = null
      var enableSermonAssistantOutlines: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // A duplicate key overwrites the earlier value. For example,
        // {"enablePresenterMode":true,"enablePresenterMode":false} ends as false.
        when (reader.selectName(options)) {
          0 -> enablePopularQuotations = nullableBooleanAdapter.fromJson(reader)
          1 -> enablePresenterMode = nullableBooleanAdapter.fromJson(reader)
          2 -> enableSermonAssistant = nullableBooleanAdapter.fromJson(reader)
          3 -> enableSermonAssistantApplications = nullableBooleanAdapter.fromJson(reader)
          4 -> enableSermonAssistantIllustrations = nullableBooleanAdapter.fromJson(reader)
          5 -> enableSermonAssistantQuestions = nullableBooleanAdapter.fromJson(reader)
          6 -> enableSermonAssistantOutlines = nullableBooleanAdapter.fromJson(reader)
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return FeatureAvailabilityInfo(
          enablePopularQuotations = enablePopularQuotations,
        enablePresenterMode = enablePresenterMode,
        enableSermonAssistant = enableSermonAssistant,
        enableSermonAssistantApplications = enableSermonAssistantApplications,
        enableSermonAssistantIllustrations = enableSermonAssistantIllustrations,
        enableSermonAssistantQuestions = enableSermonAssistantQuestions,
        enableSermonAssistantOutlines = enableSermonAssistantOutlines
      )
    }

    public override fun toJson(writer: JsonWriter, value_: FeatureAvailabilityInfo?) {
      // Nulls are rejected here; a caller that may pass null needs the nullSafe wrapper.
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // Every name is written, even when its value is null. Whether a name paired with null shows
      // up in the output depends on the writer's serializeNulls setting.
      writer.name("enablePopularQuotations")
      nullableBooleanAdapter.toJson(writer, value_.enablePopularQuotations)
      writer.name("enablePresenterMode")
      nullableBooleanAdapter.toJson(writer, value_.enablePresenterMode)
      writer.name("enableSermonAssistant")
      nullableBooleanAdapter.toJson(writer, value_.enableSermonAssistant)
      writer.name("enableSermonAssistantApplications")
      nullableBooleanAdapter.toJson(writer, value_.enableSermonAssistantApplications)
      writer.name("enableSermonAssistantIllustrations")
      nullableBooleanAdapter.toJson(writer, value_.enableSermonAssistantIllustrations)
      writer.name("enableSermonAssistantQuestions")
      nullableBooleanAdapter.toJson(writer, value_.enableSermonAssistantQuestions)
      writer.name("enableSermonAssistantOutlines")
      nullableBooleanAdapter.toJson(writer, value_.enableSermonAssistantOutlines)
      writer.endObject()
    }
}
