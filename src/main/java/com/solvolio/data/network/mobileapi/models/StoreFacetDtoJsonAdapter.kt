/*
 * Reads and writes StoreFacetDto as a JSON object keyed id, name and count. fromJson requires id
 * to be a non-null string and clears bit 1 or bit 2 of mask0 when name or count appears. It builds
 * the object directly when both appeared. Otherwise it uses the cached defaults constructor, so
 * absent fields keep their null defaults.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreFacetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StoreFacetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "count")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * The boxed Integer type lets a JSON null come back as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "count")

  @Volatile
  private var constructorRef: Constructor<StoreFacetDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StoreFacetDto").append(')') }

  override fun fromJson(reader: JsonReader): StoreFacetDto {
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var count: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id has no mask bit: a JSON null fails here, and an absent id fails after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          count = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 means bits 1 and 2 are cleared. For example, {"id":"a","name":"b"} leaves mask0
    // at 0xfffffffd, so the reflective path runs and count takes its default null.
    if (mask0 == 0xfffffff9.toInt()) {
      return StoreFacetDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        count = count
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StoreFacetDto> =
          this.constructorRef ?:
          StoreFacetDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name,
        count,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StoreFacetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("count")
    nullableIntAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
