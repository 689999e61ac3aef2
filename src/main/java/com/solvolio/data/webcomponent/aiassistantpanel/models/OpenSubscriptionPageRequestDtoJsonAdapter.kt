/*
 * Reads and writes OpenSubscriptionPageRequestDto as a JSON object with optional "uiLocations"
 * (list of strings) and "mode" keys, each handled by a nullable Moshi adapter. fromJson records in
 * a bitmask which keys appeared. When both appeared, it calls the normal constructor. Otherwise it
 * calls Kotlin's defaults constructor by reflection, so absent fields take their declared
 * defaults. That constructor is looked up once and cached; toJson writes both names even when
 * their values are null.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OpenSubscriptionPageRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OpenSubscriptionPageRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uiLocations", "mode")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "uiLocations")

  private val nullableAssistantModeAdapter: JsonAdapter<AssistantMode?> =
      moshi.adapter(AssistantMode::class.java, emptySet(), "mode")

  @Volatile
  private var constructorRef: Constructor<OpenSubscriptionPageRequestDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("OpenSubscriptionPageRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): OpenSubscriptionPageRequestDto {
    var uiLocations: List<String>? = null
    var mode: AssistantMode? = null
    // All bits start set; bit 0 is cleared when uiLocations is read and bit 1 when mode is read. A
    // bit left set tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uiLocations = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mode = nullableAssistantModeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"uiLocations":[],"mode":null} clears both bits, giving -1 and ~1 and ~2 =
    // 0xfffffffc, so the direct constructor runs. An explicit null still counts as present.
    return if (mask0 == 0xfffffffc.toInt()) {
      OpenSubscriptionPageRequestDto(
          uiLocations = uiLocations,
          mode = mode
      )
    } else {
      // Concurrent callers may each look the constructor up; volatile makes the stored reference
      // visible, and every lookup yields an equivalent object.
      val localConstructor: Constructor<OpenSubscriptionPageRequestDto> = this.constructorRef ?:
          OpenSubscriptionPageRequestDto::class.java.getDeclaredConstructor(List::class.java,
              AssistantMode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          uiLocations,
          mode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OpenSubscriptionPageRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uiLocations")
    nullableListOfStringAdapter.toJson(writer, value_.uiLocations)
    writer.name("mode")
    nullableAssistantModeAdapter.toJson(writer, value_.mode)
    writer.endObject()
  }
}
