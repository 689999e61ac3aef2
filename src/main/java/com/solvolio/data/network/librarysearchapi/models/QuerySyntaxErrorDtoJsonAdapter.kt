/*
 * Converts QuerySyntaxErrorDto to and from a JSON object with Moshi. fromJson matches each key
 * against the options table and hands its value to a shared nullable String or Int adapter. It
 * also records in a bit mask which of the five keys appeared. The mask then decides between a
 * direct constructor call and the reflective default-arguments constructor. toJson writes the five
 * properties back in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class QuerySyntaxErrorDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<QuerySyntaxErrorDto>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "offset", "length",
      "suggestion", "messageRichText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null reads as null
   * instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  @Volatile
  private var constructorRef: Constructor<QuerySyntaxErrorDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("QuerySyntaxErrorDto").append(')')
  }

  override fun fromJson(reader: JsonReader): QuerySyntaxErrorDto {
    var localResult0:String? = null
    var localResult1:Int? = null
    var localResult2:Int? = null
    var localResult3:String? = null
    var localResult4:String? = null
    // Starts with every bit set, and each recognized key clears its own bit, from 0x1 for code up
    // to 0x10 for messageRichText.
    var mask5 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          localResult0 = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, and a repeated key overwrites the earlier
          // value.
          mask5 = mask5 and 0x1.inv()
        }
        1 -> {
          localResult1 = nullableIntAdapter.fromJson(reader)
          mask5 = mask5 and 0x2.inv()
        }
        2 -> {
          localResult2 = nullableIntAdapter.fromJson(reader)
          mask5 = mask5 and 0x4.inv()
        }
        3 -> {
          localResult3 = nullableStringAdapter.fromJson(reader)
          mask5 = mask5 and 0x8.inv()
        }
        4 -> {
          localResult4 = nullableStringAdapter.fromJson(reader)
          mask5 = mask5 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // This equals 0xffffffe0 only when all five low bits are cleared; if only code and offset
    // arrived, mask5 is 0xfffffffc and the reflective branch runs.
    if (mask5 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return QuerySyntaxErrorDto(
          code = localResult0,
          offset = localResult1,
          length = localResult2,
          suggestion = localResult3,
          messageRichText = localResult4
      )
    } else {
      // Reflectively invoke the synthetic defaults' constructor
      val localConstructor: Constructor<QuerySyntaxErrorDto> = this.constructorRef ?:
          QuerySyntaxErrorDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask5 make the constructor use the declared null defaults for those
      // parameters, and the trailing null fills the marker parameter.
      return localConstructor.newInstance(localResult0, localResult1,
          localResult2, localResult3, localResult4, mask5, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: QuerySyntaxErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value_.code)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.name("suggestion")
    nullableStringAdapter.toJson(writer, value_.suggestion)
    writer.name("messageRichText")
    nullableStringAdapter.toJson(writer, value_.messageRichText)
    writer.endObject()
  }
}
