/*
 * Reads and writes WebResourcesSectionOutputDto as a JSON object whose single key, items, holds a
 * list of WebResourcesItemGroupDto. Unknown keys are skipped. If the items key is missing, the
 * object is built through a defaults constructor that is looked up by reflection once and kept in
 * constructorRef.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebResourcesSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WebResourcesSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The parameterized List type carries the element type, which a plain List class token would
   * lose to erasure.
   */
  private val nullableListOfWebResourcesItemGroupDtoAdapter:
      JsonAdapter<List<WebResourcesItemGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WebResourcesItemGroupDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<WebResourcesSectionOutputDto>? = null

  override fun toString(): String =
      buildString(50) {
        append("GeneratedJsonAdapter(").append("WebResourcesSectionOutputDto").append(')')
      }

  override fun fromJson(reader: JsonReader): WebResourcesSectionOutputDto {
    var items: List<WebResourcesItemGroupDto>? = null
    // Only bit 0 is used, and it clears once items has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfWebResourcesItemGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
      }
    }
    reader.endObject()
    // mask0 equals 0xfffffffe only when items appeared, including as a JSON null. An empty object
    // leaves mask0 at -1 and falls through to the path below.
    if (mask0 == (0xfffffffe).toInt()) {
      return WebResourcesSectionOutputDto(
          items
      )
    }
    // A set bit in the mask tells this constructor to apply the declared default for items instead
    // of the null that is passed.
    val localConstructor = constructorRef
        ?: WebResourcesSectionOutputDto::class.java
            .getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
    return localConstructor.newInstance(
        items,
        mask0,
        /* DefaultConstructorMarker */ null)
  }

  override fun toJson(writer: JsonWriter, value_: WebResourcesSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfWebResourcesItemGroupDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
