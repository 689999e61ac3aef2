/*
 * Converts GetLectionaryCardRequestDto to and from JSON. fromJson reads resourceId and date
 * through one shared String adapter and days through a nullable Int adapter. A bit mask records
 * whether days was present, and the mask then picks either the ordinary constructor or a synthetic
 * one, found by reflection, that applies Kotlin defaults. toJson writes all three keys in
 * declaration order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetLectionaryCardRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetLectionaryCardRequestDto>() {
  /**
   * The positions here are the indices selectName returns: 0 is resourceId, 1 is date and 2 is
   * days, while -1 means an unknown name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "date", "days")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "days")

  /**
   * Caches the synthetic constructor, which is looked up on the first read that lacks days and
   * reused after that; it is volatile so other threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<GetLectionaryCardRequestDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetLectionaryCardRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLectionaryCardRequestDto {
    var resourceId: String? = null
    var date: String? = null
    var days: Int? = null
    // Every bit starts set, which means "use the default"; reading days clears bit 2, the position
    // of that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
              "resourceId", reader)
        }
        1 -> {
          date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
              reader)
        }
        2 -> {
          days = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If days appeared, mask0 is -1 and ~4, which is -5 (0xfffffffb), so the plain constructor
    // runs. Without days, mask0 stays -1, bit 2 stays set, and the synthetic constructor
    // substitutes the default null.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set
      @Suppress("UNCHECKED_CAST")
      GetLectionaryCardRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        days = days
      )
    } else {
      // Reflective variant of the above call, for combined default values
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetLectionaryCardRequestDto> = this.constructorRef
          ?: GetLectionaryCardRequestDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments follow the synthetic signature: the three properties, then the mask, then
      // null for the marker parameter. A missing resourceId or date still throws before the call.
      localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          date ?: throw Util.missingProperty("date", "date", reader),
          days,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetLectionaryCardRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    // A null days is passed to the writer as null, and whether the name is kept depends on the
    // writer's serializeNulls setting.
    writer.name("days")
    nullableIntAdapter.toJson(writer, value_.days)
    writer.endObject()
  }
}
