/*
 * Converts CustomUrlDataDto to and from JSON objects with the keys scheme, segment and parameters.
 * fromJson reads each key through a delegate adapter and records in a bit mask whether parameters
 * appeared. It then calls either the primary constructor or a cached reflective default-arguments
 * constructor. toJson writes all three keys in a fixed order. scheme and segment must be present
 * and non-null, or reading fails.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomUrlDataDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CustomUrlDataDto>() {
  /**
   * The key order sets the indexes that selectName returns: 0 scheme, 1 segment, 2 parameters, and
   * -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("scheme", "segment", "parameters")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "scheme")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "parameters")

  /**
   * Looked up on first use of the default-arguments path; volatile so other threads see it, and a
   * repeated lookup only stores the same constructor again.
   */
  @Volatile
  private var constructorRef: Constructor<CustomUrlDataDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CustomUrlDataDto").append(')') }

  override fun fromJson(reader: JsonReader): CustomUrlDataDto {
    var scheme: String? = null
    var segment: String? = null
    var parameters: Map<String, String>? = null
    // All bits start set; bit 2 (value 4) stays set only while parameters is absent, which tells
    // Kotlin's default-arguments constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          scheme = stringAdapter.fromJson(reader)
          if (scheme == null) {
            throw Util.unexpectedNull("scheme", "scheme", reader)
          }
        }
        1 -> {
          segment = stringAdapter.fromJson(reader)
          if (segment == null) {
            throw Util.unexpectedNull("segment", "segment", reader)
          }
        }
        2 -> {
          // An explicit JSON null is accepted, and the mask is still cleared, so the value read is
          // passed instead of the default.
          parameters = nullableMapOfStringStringAdapter.fromJson(reader)
          // is_nullable is true
          mask0 = mask0 and -5
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -5 means parameters was read, so every argument is known and the primary
    // constructor is called directly.
    if (mask0 == -5) {
      if (scheme == null) {
        throw Util.missingProperty("scheme", "scheme", reader)
      }
      if (segment == null) {
        throw Util.missingProperty("segment", "segment", reader)
      }
      @Suppress("UNCHECKED_CAST")
      return CustomUrlDataDto(
        scheme = scheme,
        segment = segment,
        parameters = parameters
      )
    }
    val localConstructorRef = this.constructorRef
    // Matches Kotlin's synthetic constructor: the three fields, an int mask and a marker argument,
    // which is passed as null below.
    val constructor: Constructor<CustomUrlDataDto> = localConstructorRef ?: CustomUrlDataDto::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    if (scheme == null) {
      throw Util.missingProperty("scheme", "scheme", reader)
    }
    if (segment == null) {
      throw Util.missingProperty("segment", "segment", reader)
    }
    return constructor.newInstance(
      scheme,
      segment,
      parameters,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: CustomUrlDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheme")
    stringAdapter.toJson(writer, value_.scheme)
    writer.name("segment")
    stringAdapter.toJson(writer, value_.segment)
    writer.name("parameters")
    // A null map goes to the delegate, so whether the key is written depends on the writer's
    // serializeNulls setting.
    nullableMapOfStringStringAdapter.toJson(writer, value_.parameters)
    writer.endObject()
  }
}
