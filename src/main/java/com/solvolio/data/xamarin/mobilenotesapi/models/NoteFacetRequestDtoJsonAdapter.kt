/*
 * Converts NoteFacetRequestDto to and from a JSON object with the keys field and termLimit, and
 * hands each value to a nullable adapter taken from the Moshi instance. While reading, fromJson
 * records in a bitmask which keys appeared. If both keys appeared, it calls the primary
 * constructor. If either is missing, it calls the Kotlin default-argument constructor, which it
 * finds by reflection once and caches, so absent keys take their declared defaults. toJson always
 * writes both keys, and a null property is written as JSON null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteFacetRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteFacetRequestDto>() {
  /**
   * The indexes match the branches of the when in fromJson: 0 is field and 1 is termLimit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "termLimit")

  private val nullableNoteFacetFieldAdapter: JsonAdapter<NoteFacetField?> =
      moshi.adapter(NoteFacetField::class.java, emptySet(), "field")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "termLimit")

  @Volatile
  private var constructorRef: Constructor<NoteFacetRequestDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("NoteFacetRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): NoteFacetRequestDto {
    // mask0 starts with every bit set. Reading field clears bit 0 and reading termLimit clears bit
    // 1, so any bit still set marks a key that was absent.
    var mask0 = -1
    var field: NoteFacetField? = null
    var termLimit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          field = nullableNoteFacetFieldAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          termLimit = nullableIntAdapter.fromJson(reader)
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
    // When both keys are read, mask0 is 0xfffffffc. If only field is read, it stays 0xfffffffe,
    // and the else branch lets termLimit take its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      NoteFacetRequestDto(
        field = field,
        termLimit = termLimit
      )
    } else {
      val localConstructor: Constructor<NoteFacetRequestDto> = this.constructorRef ?:
          NoteFacetRequestDto::class.java.getDeclaredConstructor(
              NoteFacetField::class.java,
              Int::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
          field,
          termLimit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteFacetRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    nullableNoteFacetFieldAdapter.toJson(writer, value_.field)
    writer.name("termLimit")
    nullableIntAdapter.toJson(writer, value_.termLimit)
    writer.endObject()
  }
}
