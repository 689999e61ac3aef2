/*
 * Reads and writes StoreInterstitialItemDto as a JSON object keyed resourceId, title and authors.
 * Both strings are required and non-null, and each fails either when read as null or, if absent,
 * after the loop. Only authors has a mask bit. When authors appeared the primary constructor is
 * used; otherwise the cached defaults constructor supplies its default. toJson writes the three
 * keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StoreInterstitialItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreInterstitialItemDto>() {
  /**
   * Indices: 0 resourceId, 1 title, 2 authors, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "title", "authors")

  /**
   * One adapter serves both resourceId and title, since both are required strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "authors")

  @Volatile
  private var constructorRef: Constructor<StoreInterstitialItemDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("StoreInterstitialItemDto").append(')') }

  override fun fromJson(reader: JsonReader): StoreInterstitialItemDto {
    var mask0 = -1
    reader.beginObject()
    var resourceId: String? = null
    var title: String? = null
    var authors: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required string throws at once, naming the key and the reader's path.
        0 -> resourceId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          authors = nullableListOfStringAdapter.fromJson(reader)
          // authors is the only defaulted property, so bit 2 is the only bit that matters.
          mask0 = 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, JSON without authors leaves mask0 at -1, which differs from 0xfffffffb, so the
    // defaults constructor is called with -1 and authors takes its default null.
    if (mask0 == 0xfffffffb.toInt()) {
      return StoreInterstitialItemDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader)
            ,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        authors = authors
      )
    } else {
      // The constructor is looked up once and cached; its last two parameters are the mask and a
      // DefaultConstructorMarker slot that receives null.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<StoreInterstitialItemDto> =
          this.constructorRef ?:
          StoreInterstitialItemDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        authors,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StoreInterstitialItemDto?) {
    // Only a non-null value can be written as an object, so a null root throws here.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("authors")
    nullableListOfStringAdapter.toJson(writer, value_.authors)
    writer.endObject()
  }
}
