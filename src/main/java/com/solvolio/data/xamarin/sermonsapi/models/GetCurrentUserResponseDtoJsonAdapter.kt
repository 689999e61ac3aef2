/*
 * Converts GetCurrentUserResponseDto to and from a JSON object with the keys name and id, passing
 * each value to a nullable adapter taken from Moshi. fromJson accepts the keys in any order and
 * skips unknown ones. It records in a bitmask which fields it saw. If both were seen it calls the
 * constructor directly; otherwise it calls the Kotlin default-arguments constructor, so absent
 * fields take their declared defaults. That constructor is looked up by reflection once and then
 * cached in constructorRef.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class GetCurrentUserResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetCurrentUserResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<GetCurrentUserResponseDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("GetCurrentUserResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetCurrentUserResponseDto {
    var name: String? = null
    var id: Int? = null
    // A set bit means that parameter was not read and takes its default: bit 0 is name and bit 1
    // is id.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id = nullableIntAdapter.fromJson(reader)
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
    // Both bits cleared (-1 and 0xfffffffe and 0xfffffffd gives 0xfffffffc) means every field came
    // from the JSON.
    if (mask0 == 0xfffffffc.toInt()) {
      return GetCurrentUserResponseDto(
          name = name,
          id = id
      )
    } else {
      // Reached when a key is absent: for example, {"id":5} leaves mask at 0xfffffffd, so bit 0
      // stays set and name takes its default.
      val localConstructor = constructorRef
          ?: GetCurrentUserResponseDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          name,
          id,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Always writes both keys and passes null field values on to the nullable adapters; only a null
   * DTO is rejected.
   */
  override fun toJson(writer: JsonWriter, value_: GetCurrentUserResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
