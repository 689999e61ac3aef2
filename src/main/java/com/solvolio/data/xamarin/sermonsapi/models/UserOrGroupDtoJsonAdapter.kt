/*
 * Converts UserOrGroupDto to and from a JSON object with the keys name and id using Moshi.
 * fromJson reads the keys into locals and tracks which ones appeared in a two-bit mask. If both
 * appeared, it calls the plain constructor. Otherwise it passes the mask to a defaults
 * constructor, found by reflection and cached, so missing fields take their defaults. toJson
 * writes both keys every time and emits null for null fields.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserOrGroupDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserOrGroupDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<UserOrGroupDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UserOrGroupDto").append(')') }

  override fun fromJson(reader: JsonReader): UserOrGroupDto {
    var name: String? = null
    var id: Int? = null
    // Bit 0 stands for name and bit 1 for id. Reading a key clears its bit whether or not the
    // value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. Given only {"id": 3}, mask0 is 0xfffffffd, so the
    // reflective path runs and name takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      UserOrGroupDto(
          name = name,
          id = id
      )
    } else {
      val localConstructor: Constructor<UserOrGroupDto> = this.constructorRef ?:
          UserOrGroupDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          name,
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserOrGroupDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
