/*
 * Reads and writes GetDeviceCloudResourcesResponseDto as a JSON object with a single
 * cloudResourceIds key, and delegates the list to a Moshi list-of-String adapter. Keys it does not
 * know are skipped. An absent key makes fromJson build the object through the reflective defaults
 * constructor, so cloudResourceIds gets its declared default of null, while a present key, even
 * one set to null, goes to the primary constructor.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class GetDeviceCloudResourcesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetDeviceCloudResourcesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cloudResourceIds")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "cloudResourceIds")

  /**
   * Cached after the first reflective lookup; if first calls run at the same time, each may look
   * it up, and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<GetDeviceCloudResourcesResponseDto>? = null

  /**
   * 56 = 21 prefix characters + 34 for the class name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("GetDeviceCloudResourcesResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetDeviceCloudResourcesResponseDto {
    var cloudResourceIds: List<String>? = null
    // Bit 0 stands for cloudResourceIds: set means "use the default", and it starts set because -1
    // has all bits on.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          cloudResourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its whole value, including nested arrays or objects, are consumed so that
          // the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"cloudResourceIds":["a"]} leaves mask0 at 0xfffffffe and takes this direct
    // path, while {} keeps -1 and goes to the else branch.
    return if (mask0 == 0xfffffffe.toInt()) {
      GetDeviceCloudResourcesResponseDto(
          cloudResourceIds = cloudResourceIds
      )
    } else {
      val localConstructor: Constructor<GetDeviceCloudResourcesResponseDto> =
          this.constructorRef ?:
              GetDeviceCloudResourcesResponseDto::class.java.getDeclaredConstructor(
          *arrayOf<Class<*>>(List::class.java, Int::class.javaPrimitiveType!!,
          Util.DEFAULT_CONSTRUCTOR_MARKER!!)).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that only exists to tell the synthetic
      // constructor apart from the primary one.
      localConstructor.newInstance(
          cloudResourceIds,
          mask0,
          null
      )
    }
  }

  /**
   * A null value_ throws here; callers that need null support must wrap the adapter in nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: GetDeviceCloudResourcesResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cloudResourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.cloudResourceIds)
    writer.endObject()
  }
}
