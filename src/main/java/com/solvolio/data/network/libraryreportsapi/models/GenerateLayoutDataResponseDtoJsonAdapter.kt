/*
 * Reads and writes GenerateLayoutDataResponseDto as a JSON object holding optional
 * "personalStudyTopic" and "sermonTopic" entries, each handled by an adapter from the supplied
 * Moshi. Neither property is required. fromJson clears a mask bit for each name it sees and builds
 * the object directly when both appeared. Otherwise it uses the cached defaults constructor, so
 * absent entries take the class's null defaults. Unrecognised names are skipped.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GenerateLayoutDataResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GenerateLayoutDataResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("personalStudyTopic",
      "sermonTopic")

  private val personalStudyTopicAdapter: JsonAdapter<PersonalStudyTopicOutputDto?> =
      moshi.adapter(PersonalStudyTopicOutputDto::class.java, emptySet(), "personalStudyTopic")

  private val sermonTopicAdapter: JsonAdapter<SermonTopicOutputDto?> =
      moshi.adapter(SermonTopicOutputDto::class.java, emptySet(), "sermonTopic")

  @Volatile
  private var constructorRef: Constructor<GenerateLayoutDataResponseDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("GenerateLayoutDataResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GenerateLayoutDataResponseDto {
    var personalStudyTopic: PersonalStudyTopicOutputDto? = null
    var sermonTopic: SermonTopicOutputDto? = null
    // Bit 0x1 stands for personalStudyTopic and 0x2 for sermonTopic. A JSON null still clears the
    // bit, giving the same null an absent entry would.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          personalStudyTopic = personalStudyTopicAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          sermonTopic = sermonTopicAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both names present yields 0xfffffffc. With only "sermonTopic", the mask is 0xfffffffe, so
    // the reflective branch runs and personalStudyTopic gets its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GenerateLayoutDataResponseDto(
        personalStudyTopic = personalStudyTopic,
        sermonTopic = sermonTopic
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructorRef = this.constructorRef ?:
        GenerateLayoutDataResponseDto::class.java.getDeclaredConstructor(PersonalStudyTopicOutputDto::class.java,
        SermonTopicOutputDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Arguments follow the defaults constructor's declared parameters: both values, then the mask
    // as the primitive int, then null for the marker.
    return constructorRef.newInstance(
      personalStudyTopic,
      sermonTopic,
      mask0,
      null
    )
  }

  /**
   * A null value throws instead of writing JSON null. Otherwise both names are written in this
   * order, each value going through its own adapter.
   */
  override fun toJson(writer: JsonWriter, value: GenerateLayoutDataResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personalStudyTopic")
    personalStudyTopicAdapter.toJson(writer, value.personalStudyTopic)
    writer.name("sermonTopic")
    sermonTopicAdapter.toJson(writer, value.sermonTopic)
    writer.endObject()
  }
}
