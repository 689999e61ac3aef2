/*
 * Converts WebResourcesItemDto to and from JSON with optional linkRichText and publisher strings,
 * both read and written through one nullable String adapter. fromJson clears one mask bit per key
 * it sees. When both keys appear it calls the constructor directly. Otherwise it calls a
 * constructor found by reflection, which applies the declared default for each parameter whose bit
 * stayed set. That constructor is looked up once and kept in constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebResourcesItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WebResourcesItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("linkRichText", "publisher")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "linkRichText")

  @Volatile
  private var constructorRef: Constructor<WebResourcesItemDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("WebResourcesItemDto").append(')') }

  override fun fromJson(reader: JsonReader): WebResourcesItemDto {
    var linkRichText: String? = null
    var publisher: String? = null
    // Bit 0 stands for linkRichText and bit 1 for publisher; both start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          linkRichText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          publisher = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: only publisher present gives -1 and 0xfffffffd = 0xfffffffd, not 0xfffffffc, so the
    // reflective path runs with bit 0 set and linkRichText takes its default.
    if (mask0 == 0xfffffffc.toInt()) {
      return WebResourcesItemDto(
        linkRichText = linkRichText,
        publisher = publisher
      )
    } else {
      val constructorRef = this.constructorRef ?:
          WebResourcesItemDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null is passed for the marker parameter.
      return constructorRef.newInstance(
          linkRichText,
          publisher,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebResourcesItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("linkRichText")
    nullableStringAdapter.toJson(writer, value_.linkRichText)
    writer.name("publisher")
    nullableStringAdapter.toJson(writer, value_.publisher)
    writer.endObject()
  }
}
