/*
 * Converts GetUserIsbnDataRequestDto to and from a JSON object with two optional integer fields,
 * "limit" and "offset", using Moshi. fromJson stores each matched value and clears one bit per
 * field in a mask. If both fields were seen, it calls the normal constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor, which it looks up once and caches, so absent fields
 * take their declared defaults.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "FunctionName", "DefaultLocale", "RemoveRedundantQualifierName", "UnusedImport",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier", "USELESS_CAST", "UselessCallOnNotNull")
public class GetUserIsbnDataRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetUserIsbnDataRequestDto>() {
  /**
   * The index order must match the when branches in fromJson: 0 is limit and 1 is offset.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "offset")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * Concurrent first lookups may each store a constructor, but each stores the same one.
   */
  @Volatile
  private var constructorRef: Constructor<GetUserIsbnDataRequestDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetUserIsbnDataRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetUserIsbnDataRequestDto {
    var limit: Int? = null
    var offset: Int? = null
    // All bits start set, and a cleared bit marks a field as read, so reading only limit leaves
    // 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well so that the reader sits at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means no defaults are needed, so reflection is avoided.
    return if (mask0 == 0xfffffffc.toInt()) {
      GetUserIsbnDataRequestDto(
        limit = limit,
        offset = offset
      )
    } else {
      val localConstructor: Constructor<GetUserIsbnDataRequestDto> =
          this.constructorRef ?:
          GetUserIsbnDataRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell the constructor which arguments to replace with defaults, and the
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          limit,
          offset,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetUserIsbnDataRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
