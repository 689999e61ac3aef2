/*
 * Converts GetAgentsRequestDto to and from a JSON object whose keys includeArchived, limit and
 * next are all optional and nullable. fromJson tracks which keys were present separately from
 * their values, so a key sent as null still counts as present. When all three keys appear, it
 * calls the constructor directly. Otherwise it calls the reflective defaults constructor, which is
 * cached in a volatile field, so the defaults apply to the missing keys.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAgentsRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetAgentsRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("includeArchived", "limit",
      "next")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "includeArchived")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * Looked up once on the first partial object and shared across calls and threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetAgentsRequestDto>? = null

  override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("GetAgentsRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetAgentsRequestDto {
    var includeArchived: Boolean? = null
    var limit: Int? = null
    var next: String? = null
    // Bits 0, 1 and 2 follow the constructor parameter order: includeArchived, limit, next.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          includeArchived = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 0 (value 1), even when the value read is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          // Clears bit 1 (value 2).
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, meaning every key was seen. For example,
    // {"limit":20} leaves 0xfffffffd, so the reflective path runs with the defaults for
    // includeArchived and next.
    if (mask0 == 0xfffffff8.toInt()) {
      return GetAgentsRequestDto(
        includeArchived = includeArchived,
        limit = limit,
        next = next
      )
    } else {
      // The parameter types must match the constructor in order: the boxed Boolean and Int used
      // for the nullable properties, then String, the Int mask and the marker.
      val localConstructor: Constructor<GetAgentsRequestDto> = this.constructorRef ?:
          GetAgentsRequestDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        /* includeArchived = */ includeArchived,
        /* limit = */ limit,
        /* next = */ next,
        /* mask0 = */ mask0,
        /* DefaultConstructorMarker = */ null
      )
    }
  }

  /**
   * Throws on a null value; otherwise writes all three names in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: GetAgentsRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("includeArchived")
    nullableBooleanAdapter.toJson(writer, value_.includeArchived)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
