/*
 * Converts ResourceMediaItemDto to and from a JSON object with resource, baggagePath and offset,
 * and uses the ResourceInfoDto adapter for the nested resource. fromJson records the names it sees
 * in a three-bit mask. It then uses the plain constructor or the cached defaults constructor.
 * toJson writes the three names in options order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceMediaItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceMediaItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "baggagePath",
      "offset")

  private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
      moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "baggagePath")

  /**
   * Uses the boxed Integer type so that a JSON null or a missing offset can be held as null
   * instead of needing a primitive value.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

  @Volatile
  private var constructorRef: Constructor<ResourceMediaItemDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ResourceMediaItemDto").append(')') }

  override fun fromJson(reader: JsonReader): ResourceMediaItemDto {
    var resource: ResourceInfoDto? = null
    var baggagePath: String? = null
    var offset: Int? = null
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
          resource = nullableResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          baggagePath = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x4.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0x1, 0x2 and 0x4 were all cleared, so all three names were read. If
    // only offset is missing, mask0 is 0xfffffffc and the else branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      return ResourceMediaItemDto(
        resource = resource,
        baggagePath = baggagePath,
        offset = offset,
      )
    } else {
      // The boxed Integer class in the lookup matches the nullable offset parameter, while
      // Integer.TYPE is the primitive mask slot.
      val localConstructor: Constructor<ResourceMediaItemDto> = this.constructorRef ?:
          ResourceMediaItemDto::class.java.getDeclaredConstructor(ResourceInfoDto::class.java,
          String::class.java, Int::class.javaObjectType, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
      resource,
      baggagePath,
      offset,
      mask0,
      null
    )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceMediaItemDto?) {
    // A null value throws; wrap the adapter with nullSafe() to write JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    nullableResourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("baggagePath")
    nullableStringAdapter.toJson(writer, value_.baggagePath)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }
}
