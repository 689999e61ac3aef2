/*
 * Converts GetRecommendedBooksRequestDto to and from a JSON object with four keys, handing each
 * value to a nullable adapter obtained from the Moshi instance. fromJson records which keys
 * appeared in a bit mask. When all four appeared it calls the constructor directly; otherwise it
 * calls the Kotlin defaults constructor, found by reflection and kept in constructorRef. toJson
 * writes every key in a fixed order.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.lansavio.logosdocumentsreadingplansv4.GetRecommendedBooksRequestDto

class GetRecommendedBooksRequestDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<GetRecommendedBooksRequestDto>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("openResourceIds",
      "recentlyUpdatedResourceIds", "language", "next")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "openResourceIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<GetRecommendedBooksRequestDto>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("GetRecommendedBooksRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): GetRecommendedBooksRequestDto? {
    var openResourceIds: List<String>? = null
    var recentlyUpdatedResourceIds: List<String>? = null
    var language: String? = null
    var next: String? = null
    // Starts with every bit set, and each key read clears its own bit (1, 2, 4 or 8). A bit is
    // cleared even when the JSON value is null, and a repeated key overwrites the value without
    // changing the mask.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          openResourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          recentlyUpdatedResourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and (8.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared. With only language present the mask is
    // 0xfffffffb, so bits 1, 2 and 8 tell the defaults constructor to use defaults for the other
    // three parameters.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GetRecommendedBooksRequestDto(
          openResourceIds,
          recentlyUpdatedResourceIds,
          language,
          next
       )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GetRecommendedBooksRequestDto::class.java.getDeclaredConstructor(List::class.java,
              List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          openResourceIds,
          recentlyUpdatedResourceIds,
          language,
          next,
          mask,
          null
       )
    }
  }

  @Suppress("LocalVariableName", "RedundantNullableReturnType")
  override fun toJson(writer: JsonWriter, value_: GetRecommendedBooksRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether such a pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("openResourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.openResourceIds)
    writer.name("recentlyUpdatedResourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.recentlyUpdatedResourceIds)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
