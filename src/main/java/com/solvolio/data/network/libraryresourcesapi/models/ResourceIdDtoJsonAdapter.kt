/*
 * Converts ResourceIdDto to and from a JSON object with id, version and name keys, all read and
 * written through one nullable String adapter. fromJson clears one mask bit per key it meets and
 * skips keys it does not know. It calls the plain constructor when all three keys appeared, and
 * otherwise calls the cached reflective default-argument constructor. toJson rejects a null DTO
 * and writes all three keys in a fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceIdDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ResourceIdDto>() {
  /**
   * selectName returns 0, 1 or 2 for id, version and name in this order, or -1 for any other key;
   * these indices decide which mask bit is cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<ResourceIdDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ResourceIdDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceIdDto {
    var id: String? = null
    var version: String? = null
    var name: String? = null
    // Each key that is seen clears its own bit: bit 0 for id, bit 1 for version and bit 2 for
    // name.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          version = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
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
    // 0xfffffff8 means all three keys appeared. For example, {"id":"a"} leaves 0xfffffffe, so the
    // reflective path runs with bits 1 and 2 set, and version and name take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set
      return ResourceIdDto(
          id = id,
          version = version,
          name = name
      )
    }
    // Reflection fallback to handle default arguments
    val localConstructor: Constructor<ResourceIdDto> =
        this.constructorRef ?: ResourceIdDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor's parameter order: the three fields, then the mask, then
    // null for the marker.
    return localConstructor.newInstance(
        id,
        version,
        name,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ResourceIdDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("version")
    nullableStringAdapter.toJson(writer, value_.version)
    writer.name("name")
    // A null field is written as JSON null or dropped, depending on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
