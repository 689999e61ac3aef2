/*
 * Converts ShareDetailsDto to and from a JSON object with five keys, passing each value to a
 * nullable String or Int adapter taken from the Moshi instance. While reading, a bitmask records
 * which keys appeared; the mask then decides between the plain constructor and a cached reflective
 * default-argument constructor. Writing names all five keys in a fixed order.
 */
package com.solvolio.data.network.visualcopyapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareDetailsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShareDetailsDto>() {
  /**
   * The key order sets the indexes selectName returns below, from 0 for resourceId to 4 for
   * reference.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "indexedOffset", "indexedLength", "reference")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "indexedOffset")

  /**
   * Looked up lazily on the first read that lacks a key; volatile so other threads see the stored
   * reference.
   */
  @Volatile
  private var constructorRef: Constructor<ShareDetailsDto>? = null

  override fun fromJson(reader: JsonReader): ShareDetailsDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    var reference: String? = null
    // Starts with every bit set; each key read clears its bit (bit 0 resourceId to bit 4
    // reference), so a set bit marks a field left to its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resourceVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          indexedOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          indexedLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          reference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reading all five keys leaves 0xffffffe0. JSON with only resourceId and reference gives
    // 0xffffffee, so bits 1 to 3 stay set and the else branch runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return ShareDetailsDto(
          resourceId = resourceId,
          resourceVersion = resourceVersion,
          indexedOffset = indexedOffset,
          indexedLength = indexedLength,
          reference = reference
      )
    } else {
      // Kotlin's default-argument constructor takes the mask and uses the default for each
      // parameter whose bit is set; the trailing marker argument is passed as null.
      val localConstructor: Constructor<ShareDetailsDto> = this.constructorRef ?:
          ShareDetailsDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              Int::class.javaObjectType, Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          resourceId,
          resourceVersion,
          indexedOffset,
          indexedLength,
          reference,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO throws rather than writing JSON null; whether null fields keep their key depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ShareDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("indexedOffset")
    nullableIntAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    nullableIntAdapter.toJson(writer, value_.indexedLength)
    writer.name("reference")
    nullableStringAdapter.toJson(writer, value_.reference)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact label length: 21 prefix characters, 15 for the type name and one
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShareDetailsDto").append(')') }
}
