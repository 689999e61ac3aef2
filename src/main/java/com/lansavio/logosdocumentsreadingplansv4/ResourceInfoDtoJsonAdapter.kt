/*
 * Converts ResourceInfoDto to and from JSON with four optional string fields. fromJson reads keys
 * in any order and clears one mask bit per key found. A full set of four keys goes straight to the
 * constructor. Any gap routes through a cached reflective constructor that lets the mask pick
 * defaults. toJson writes all four names in declaration order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ResourceInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceInfoDto>() {
  /**
   * Index i corresponds to mask bit i in fromJson: resourceId is bit 0, title bit 1,
   * abbreviatedTitle bit 2, resourceType bit 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title",
      "abbreviatedTitle", "resourceType")

  /**
   * A single nullable String adapter reads and writes all four fields, so a JSON null for any of
   * them becomes null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<ResourceInfoDto>? = null

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ResourceInfoDto").append(')') }

  public override fun fromJson(reader: JsonReader): ResourceInfoDto {
    var resourceId: String? = null
    var title: String? = null
    var abbreviatedTitle: String? = null
    var resourceType: String? = null
    // Bit set for each property that was absent and must take its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          abbreviatedTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          resourceType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 through 3 were all cleared. For JSON with only resourceId and title,
    // the mask ends at 0xfffffffc, bits 2 and 3 stay set, and abbreviatedTitle and resourceType
    // take their defaults.
    if (mask0 == 0xfffffff0.toInt()) {
      return ResourceInfoDto(
          resourceId = resourceId,
          title = title,
          abbreviatedTitle = abbreviatedTitle,
          resourceType = resourceType
      )
    } else {
      // Four String parameters come first in declaration order, then the int mask, then the
      // marker. The lookup runs only while constructorRef is still empty, and its result is stored
      // there.
      val localConstructor: Constructor<ResourceInfoDto> = this.constructorRef
          ?: ResourceInfoDto::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Argument order must match the parameter list above. The trailing null fills the marker
      // slot.
      return localConstructor.newInstance(
          resourceId,
          title,
          abbreviatedTitle,
          resourceType,
          mask0,
          null
      )
    }
  }

  /**
   * A null DTO throws here, and only a nullSafe wrapper can write a JSON null in its place.
   */
  public override fun toJson(writer: JsonWriter, value_: ResourceInfoDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.name("resourceType")
    nullableStringAdapter.toJson(writer, value_.resourceType)
    writer.endObject()
  }
}
