/*
 * Maps the four ReferenceDto strings to and from a JSON object through one shared nullable String
 * adapter. fromJson collects each known value and a bit mask of which keys appeared. It then
 * builds the object directly, or through the default-arguments constructor that it looks up
 * reflectively. toJson emits all four keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ReferenceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw", "short", "medium", "long")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "raw")

  @Volatile
  private var constructorRef: Constructor<ReferenceDto>? = null

  /**
   * Capacity 34 is the exact length: 21 characters of prefix, 12 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): ReferenceDto {
    var localResult0:String? = null
    var localResult1:String? = null
    var localResult2:String? = null
    var localResult3:String? = null
    var mask4 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects included, so an unknown key leaves
          // the reader at the next name.
          reader.skipValue()
        }
        0 -> {
          localResult0 = nullableStringAdapter.fromJson(reader)
          mask4 = mask4 and 0x1.inv()
        }
        1 -> {
          localResult1 = nullableStringAdapter.fromJson(reader)
          mask4 = mask4 and 0x2.inv()
        }
        2 -> {
          localResult2 = nullableStringAdapter.fromJson(reader)
          mask4 = mask4 and 0x4.inv()
        }
        3 -> {
          localResult3 = nullableStringAdapter.fromJson(reader)
          mask4 = mask4 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the four low bits, 0x1 for raw through 0x8 for long, are all cleared; a
    // payload holding only raw leaves mask4 at 0xfffffffe.
    if (mask4 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReferenceDto(
          raw = localResult0,
          short = localResult1,
          medium = localResult2,
          long = localResult3
      )
    } else {
      // Reflectively invoke the synthetic defaults' constructor
      val localConstructor: Constructor<ReferenceDto> = this.constructorRef ?:
          ReferenceDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup's parameter types must mirror the constructor exactly: four Strings, the
      // primitive int mask and the marker class, or getDeclaredConstructor throws.
      return localConstructor.newInstance(localResult0, localResult1, localResult2,
          localResult3, mask4, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferenceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("raw")
    nullableStringAdapter.toJson(writer, value_.raw)
    writer.name("short")
    nullableStringAdapter.toJson(writer, value_.short)
    writer.name("medium")
    nullableStringAdapter.toJson(writer, value_.medium)
    writer.name("long")
    nullableStringAdapter.toJson(writer, value_.long)
    writer.endObject()
  }
}
