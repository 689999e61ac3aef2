/*
 * Converts between JSON objects and HelpSearchResultPreviewDto using Moshi, reading or writing the
 * single richTextXml key. fromJson tracks whether the key appeared and chooses between the primary
 * constructor and a cached default-argument constructor.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResultPreviewDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HelpSearchResultPreviewDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("richTextXml")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "richTextXml")

  @Volatile
  private var constructorRef: Constructor<HelpSearchResultPreviewDto>? = null

  /**
   * Capacity 48 is 21 prefix characters, 26 of the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("HelpSearchResultPreviewDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchResultPreviewDto {
    reader.beginObject()
    var richTextXml: String? = null
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          richTextXml = nullableStringAdapter.fromJson(reader)
          // With only one property, assigning the value gives the same result as masking -1 with
          // it.
          mask = 0xfffffffe.toInt()
        }
        -1 -> {
          // An unknown name is not consumed by selectName, so it and its value are skipped here.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only when the richTextXml key appeared, even with a null value; otherwise mask stays -1
    // and the default constructor supplies the default.
    return if (mask == 0xfffffffe.toInt()) {
      HelpSearchResultPreviewDto(
        richTextXml = richTextXml
      )
    } else {
      // The constructor is looked up once by its parameter types and cached for later calls.
      val localConstructor: Constructor<HelpSearchResultPreviewDto> = this.constructorRef ?:
          HelpSearchResultPreviewDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter.
      localConstructor.newInstance(
          richTextXml,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HelpSearchResultPreviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("richTextXml")
    nullableStringAdapter.toJson(writer, value_.richTextXml)
    writer.endObject()
  }
}
