/*
 * Maps NoteFacetTermDto to and from a JSON object with the keys value, label and count. One
 * nullable String adapter serves both value and label, and a nullable Int adapter serves count.
 * fromJson marks the keys it reads in a bitmask. It uses the primary constructor when all three
 * keys appear and the reflective default-argument constructor otherwise. toJson always writes all
 * three keys.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteFacetTermDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteFacetTermDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "label", "count")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "value")

  /**
   * The adapter uses the boxed Integer type, so a JSON null can be read as a null count.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<NoteFacetTermDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("NoteFacetTermDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteFacetTermDto {
    // Bit 0 stands for value, bit 1 for label and bit 2 for count. A bit still set after the loop
    // marks a key that was absent from the JSON.
    var mask0 = -1
    var value: String? = null
    var label: String? = null
    var count: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          label = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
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
    // When all three keys are read, mask0 is 0xfffffff8. If count is missing, mask0 is 0xfffffffc,
    // and the reflective path lets count take its default.
    return if (mask0 == 0xfffffff8.toInt()) {
      NoteFacetTermDto(
        value = value,
        label = label,
        count = count
      )
    } else {
      val localConstructor: Constructor<NoteFacetTermDto> = this.constructorRef ?:
          NoteFacetTermDto::class.java.getDeclaredConstructor(
              String::class.java,
              String::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with their defaults, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          value,
          label,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteFacetTermDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
