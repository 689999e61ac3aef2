/*
 * Converts ReferenceSetDto to and from a JSON object. Three string keys share one nullable String
 * adapter, and the references array goes through a list adapter. fromJson tracks which of the four
 * keys appeared in a bit mask. A full mask calls the constructor directly, and anything less goes
 * through the cached default-arguments constructor. toJson writes all four keys back in a fixed
 * order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class ReferenceSetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReferenceSetDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("short", "medium", "long",
      "references")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "short")

  /**
   * Built for the parameterized type List<ReferenceDto>, so Moshi reads each element with the
   * adapter it holds for ReferenceDto; a JSON null list reads as null.
   */
  private val nullableListOfReferenceDtoAdapter: JsonAdapter<List<ReferenceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReferenceDto::class.java), emptySet(),
      "references")

  @Volatile
  private var constructorRef: Constructor<ReferenceSetDto>? = null

  /**
   * Capacity 37 is 21 prefix characters plus 15 for the class name and one for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ReferenceSetDto").append(')') }

  override fun fromJson(reader: JsonReader): ReferenceSetDto {
    var localResult0:String? = null
    var localResult1:String? = null
    var localResult2:String? = null
    var localResult3:List<ReferenceDto>? = null
    var mask4 = -1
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
          localResult3 = nullableListOfReferenceDtoAdapter.fromJson(reader)
          mask4 = mask4 and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // All four keys present clears bits 0x1 through 0x8, leaving 0xfffffff0; a missing references
    // key keeps bit 0x8 set and forces the reflective branch.
    if (mask4 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReferenceSetDto(
          short = localResult0,
          medium = localResult1,
          long = localResult2,
          references = localResult3
      )
    } else {
      // Reflectively invoke the synthetic defaults' constructor
      val localConstructor: Constructor<ReferenceSetDto> = this.constructorRef ?:
          ReferenceSetDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup above uses the raw List class because generic arguments are erased in the JVM
      // constructor signature.
      return localConstructor.newInstance(localResult0, localResult1, localResult2,
          localResult3, mask4, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReferenceSetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are passed to the writer's nullValue, which Moshi drops along with the name
    // unless serializeNulls is enabled.
    writer.beginObject()
    writer.name("short")
    nullableStringAdapter.toJson(writer, value_.short)
    writer.name("medium")
    nullableStringAdapter.toJson(writer, value_.medium)
    writer.name("long")
    nullableStringAdapter.toJson(writer, value_.long)
    writer.name("references")
    nullableListOfReferenceDtoAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
