/*
 * Converts HomePageLogEventDto to and from JSON with Moshi, handing each field to a child adapter
 * obtained at construction. Reading walks the object's keys and records in a bit mask which
 * defaulted fields appeared. It then picks a constructor: the plain one when every defaulted field
 * was present, otherwise the Kotlin default-argument constructor, found by reflection and cached.
 * Writing emits both fields in a fixed order.
 */
package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomePageLogEventDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageLogEventDto>() {
  /**
   * Order matters: selectName returns 0 for eventName and 1 for eventProps, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "eventProps")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "eventName")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "eventProps")

  @Volatile
  private var constructorRef: Constructor<HomePageLogEventDto>? = null

  /**
   * Capacity 41 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HomePageLogEventDto").append(')') }

  override fun fromJson(reader: JsonReader): HomePageLogEventDto {
    var eventName: String? = null
    var eventProps: Any? = null
    // Bit 1 stands for eventProps; while it stays set, the constructor applies that parameter's
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventName",
              "eventName", reader)
        }
        1 -> {
          eventProps = nullableAnyAdapter.fromJson(reader)
          // Clears bit 1, so the mask becomes 0xfffffffd and the default is not applied.
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffd.toInt()) {
      return HomePageLogEventDto(
          eventName = eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
          eventProps = eventProps
      )
    }
    // Example: {"eventName":"x"} leaves mask at -1, so this path runs and Kotlin fills eventProps
    // with its default of null.
    val localConstructor = constructorRef
    val constructor = localConstructor ?: HomePageLogEventDto::class.java.getDeclaredConstructor(
        String::class.java,
        Any::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    return constructor.newInstance(
        eventName ?: throw Util.missingProperty("eventName", "eventName", reader),
        eventProps,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageLogEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventName")
    stringAdapter.toJson(writer, value_.eventName)
    writer.name("eventProps")
    nullableAnyAdapter.toJson(writer, value_.eventProps)
    writer.endObject()
  }
}
