/*
 * Converts GetReadingSessionRequestDto to and from JSON, with readingPlanId required and sessionId
 * optional. fromJson records in a bit mask whether sessionId appeared. When it appeared, the
 * normal constructor is called. When it did not, a constructor is found by reflection that applies
 * the Kotlin default value. toJson always passes both fields to their adapters.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier")
public class GetReadingSessionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetReadingSessionRequestDto>() {
  /**
   * Index 0 is readingPlanId and index 1 is sessionId; -1 is anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("readingPlanId", "sessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "readingPlanId")

  /**
   * A separate nullable adapter is used so that an explicit null sessionId is accepted rather than
   * thrown on.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetReadingSessionRequestDto").append(')') }

  @Volatile
  private var constructorRef: Constructor<GetReadingSessionRequestDto>? = null

  public override fun fromJson(reader: JsonReader): GetReadingSessionRequestDto {
    var readingPlanId: String? = null
    var sessionId: String? = null
    // All bits start set, meaning "use the default" for every defaultable parameter; bit 1 (value
    // 2) belongs to sessionId, the second constructor parameter.
    var `mask0`: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          readingPlanId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "readingPlanId", "readingPlanId", reader)
        }
        1 -> {
          sessionId = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 marks sessionId as supplied, even when its value was null: -1
          // (0xffffffff) becomes -3 (0xfffffffd).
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
    // Equal to -3 only when sessionId was present, so the plain constructor can be used; if the
    // key was absent the mask stays -1 and the reflective path runs.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set.
      return GetReadingSessionRequestDto(
          readingPlanId = readingPlanId ?: throw Util.missingProperty("readingPlanId",
              "readingPlanId", reader),
          sessionId = sessionId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetReadingSessionRequestDto> =
          this.constructorRef ?:
              GetReadingSessionRequestDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter; a missing readingPlanId throws before the instance is
      // built.
      return localConstructor.newInstance(
          readingPlanId ?: throw Util.missingProperty("readingPlanId", "readingPlanId", reader),
          sessionId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetReadingSessionRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("readingPlanId")
    stringAdapter.toJson(writer, value_.readingPlanId)
    writer.name("sessionId")
    // A null sessionId goes to the nullable adapter; whether the name is then emitted depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.sessionId)
    writer.endObject()
  }
}
