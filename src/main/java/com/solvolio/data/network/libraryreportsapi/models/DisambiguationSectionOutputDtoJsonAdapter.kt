/*
 * Converts DisambiguationSectionOutputDto to and from a JSON object whose only known key is items.
 * The list adapter delegates each group to the DisambiguationLinkGroupDto adapter, which in turn
 * handles the links inside it. With a single tracked key, the mask simply records whether items
 * appeared. When it did not, the cached defaults constructor supplies the default list.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DisambiguationSectionOutputDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DisambiguationSectionOutputDto>() {
  /**
   * Index 0 in fromJson refers to this single name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  private val nullableListOfDisambiguationLinkGroupDtoAdapter:
      JsonAdapter<List<DisambiguationLinkGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      DisambiguationLinkGroupDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<DisambiguationSectionOutputDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DisambiguationSectionOutputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): DisambiguationSectionOutputDto {
    var items: List<DisambiguationLinkGroupDto>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = nullableListOfDisambiguationLinkGroupDtoAdapter.fromJson(reader)
          // With one tracked key, clearing bit 0 of -1 is the same as assigning -2.
          mask = -2
        }
      }
    }
    reader.endObject()
    // -2 means items was present, even if its value was JSON null.
    if (mask == -2) {
      return DisambiguationSectionOutputDto(
          items = items
      )
    } else {
      // Reached only when items never appeared: the mask stays -1, its bit 0 is set, and so items
      // takes its declared default.
      val localConstructor: Constructor<DisambiguationSectionOutputDto> = this.constructorRef ?:
          DisambiguationSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      return localConstructor.newInstance(
          items,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: DisambiguationSectionOutputDto?) {
    // Null input is refused; use nullSafe for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfDisambiguationLinkGroupDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
