/*
 * Converts GetLicensedResourceIdsResponseDto to and from a JSON object. fromJson reads the object
 * once and passes each known key to the matching nullable delegate adapter. It records in a bit
 * mask which keys appeared and skips unknown ones. The mask then picks either the plain
 * constructor or Kotlin's defaults constructor, which is looked up by reflection once and cached.
 * toJson writes all four properties back with the same delegates.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetLicensedResourceIdsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLicensedResourceIdsResponseDto>() {
  /**
   * selectName returns a key's position in this list, so the when branches 0 to 3 in fromJson must
   * keep this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("next", "licensedResourceIds",
      "revision", "notModified")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "licensedResourceIds")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "notModified")

  @Volatile
  private var constructorRef: Constructor<GetLicensedResourceIdsResponseDto>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetLicensedResourceIdsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetLicensedResourceIdsResponseDto {
    var next: String? = null
    var licensedResourceIds: List<String>? = null
    var revision: String? = null
    var notModified: Boolean? = null
    // Each bit still set marks a property that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          next = nullableStringAdapter.fromJson(reader)
          // A key given as JSON null still clears its bit; the value is then null, which here
          // equals the default.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          licensedResourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          revision = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          notModified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown keys are dropped along with their values, including nested objects or arrays.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 1, 2, 4 and 8 from -1 leaves -16, so this branch runs only when all four keys
    // were present.
    return if (mask0 == -16) {
      GetLicensedResourceIdsResponseDto(
        next = next,
        licensedResourceIds = licensedResourceIds,
        revision = revision,
        notModified = notModified
      )
    } else {
      val localConstructor: Constructor<GetLicensedResourceIdsResponseDto> =
          this.constructorRef ?: GetLicensedResourceIdsResponseDto::class.java.getDeclaredConstructor(
          String::class.java, List::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Example: an object with only next and revision leaves mask0 at -6. Its set bits 2 and 8
      // make the defaults constructor use null for licensedResourceIds and notModified. The final
      // null fills the marker parameter.
      localConstructor.newInstance(
          next,
          licensedResourceIds,
          revision,
          notModified,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetLicensedResourceIdsResponseDto?) {
    if (value_ == null) {
      // A null value is rejected here; a caller that needs to write null must use this adapter's
      // nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("licensedResourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.licensedResourceIds)
    writer.name("revision")
    nullableStringAdapter.toJson(writer, value_.revision)
    writer.name("notModified")
    nullableBooleanAdapter.toJson(writer, value_.notModified)
    writer.endObject()
  }
}
