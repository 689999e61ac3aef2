/*
 * Converts PopularHelpItemDto to and from a JSON object keyed "kind", "title" and "linkUrl"
 * through Moshi. kind goes through the adapter Moshi resolves for PopularHelpItemKind, while title
 * and linkUrl share one nullable string adapter. fromJson clears one bit of mask0 for each key it
 * reads. It then builds the object either directly or through a cached reflective constructor that
 * applies defaults for missing keys. toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PopularHelpItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PopularHelpItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "linkUrl")

  private val nullablePopularHelpItemKindAdapter: JsonAdapter<PopularHelpItemKind?> =
      moshi.adapter(PopularHelpItemKind::class.java, emptySet(), "kind")

  /**
   * This adapter is created with "title" as its property name, but it is also used for linkUrl
   * because both properties are String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<PopularHelpItemDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PopularHelpItemDto").append(')') }

  override fun fromJson(reader: JsonReader): PopularHelpItemDto {
    var kind: PopularHelpItemKind? = null
    var title: String? = null
    var linkUrl: String? = null
    // mask0 starts with every bit set; bits 0, 1 and 2 stand for kind, title and linkUrl, and each
    // is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          kind = nullablePopularHelpItemKindAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          linkUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so extra keys
          // in the JSON are passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff8.toInt()) {
      // Every property was present, so the primary constructor can be called directly.
      return PopularHelpItemDto(
          kind = kind,
          title = title,
          linkUrl = linkUrl
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<PopularHelpItemDto> = this.constructorRef ?:
        PopularHelpItemDto::class.java.getDeclaredConstructor(PopularHelpItemKind::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // For example, reading only "title" leaves mask0 at 0xfffffffd; bits 0 and 2 stay set, so kind
    // and linkUrl take their defaults.
    return localConstructor.newInstance(
        kind,
        title,
        linkUrl,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PopularHelpItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullablePopularHelpItemKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("linkUrl")
    nullableStringAdapter.toJson(writer, value_.linkUrl)
    writer.endObject()
  }
}
