/*
 * Reads and writes RecommendedBooksDto as a JSON object with "items" and "next", passing each
 * value to an adapter obtained from Moshi at construction. fromJson records in a bit mask which
 * keys appeared. When both appear it calls the constructor directly; otherwise it calls the
 * synthetic defaults constructor, looked up once by reflection and cached, so absent properties
 * take their Kotlin defaults. toJson writes both keys on every call.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecommendedBooksDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecommendedBooksDto>() {
  /**
   * The order of the names matters: selectName returns 0 for "items" and 1 for "next", which are
   * the branch numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items",
      "next")

  private val nullableListOfResourceInfoDtoAdapter: JsonAdapter<List<ResourceInfoDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceInfoDto::class.java),
      emptySet(), "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<RecommendedBooksDto>? = null

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecommendedBooksDto").append(')') }

  public override fun fromJson(reader: JsonReader): RecommendedBooksDto? {
    var items: List<ResourceInfoDto>? = null
    var next: String? = null
    // Bit 0 stands for items and bit 1 for next, and a set bit means the key was absent. For
    // example, reading only "items" gives -1 and ~1 = -2, so bit 1 stays set and next gets its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          items = nullableListOfResourceInfoDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, which means both keys were read and no defaults are
    // needed.
    if (mask0 == -4) {
      return RecommendedBooksDto(
        items = items,
        next = next
      )
    }
    val localConstructor: Constructor<RecommendedBooksDto> = this.constructorRef ?:
        RecommendedBooksDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
      items,
      next,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: RecommendedBooksDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfResourceInfoDtoAdapter.toJson(writer, value.items)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value.next)
    writer.endObject()
  }
}
