/*
 * Reads and writes ArticleDto as JSON through Moshi, sharing one nullable string adapter for name
 * and title. Each key read clears its own bit in a mask; when all three were seen the constructor
 * is called directly, otherwise a cached reflective defaults constructor receives the mask.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "offset", "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  @Volatile
  private var constructorRef: Constructor<ArticleDto>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ArticleDto").append(')') }

  override fun fromJson(reader: JsonReader): ArticleDto {
    var name: String? = null
    var offset: Int? = null
    var title: String? = null
    // Bits 0, 1 and 2 stand for name, offset and title; a set bit requests that parameter's
    // default.
    var mask = -1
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
          // Presence, not non-nullness, clears the bit: a JSON null still counts as supplied.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all cleared. Example: if only title is present the mask is
    // 0xfffffffb, so the reflective path runs and name and offset take their defaults.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ArticleDto(
          name,
          offset,
          title
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ArticleDto> =
          this.constructorRef ?: ArticleDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The parameter types passed to getDeclaredConstructor above must line up with this argument
      // order, plus the mask and the marker.
      return localConstructor.newInstance(
          name,
          offset,
          title,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ArticleDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written every time, with null values handed to the nullable adapters.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value.offset)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
