/*
 * Converts SeeAlsoLinkGroupDto to and from a JSON object with a nullable title string and a
 * nullable items array of SeeAlsoLinkDto, which is decoded element by element through the adapter
 * Moshi supplies for List<SeeAlsoLinkDto>. fromJson clears a mask bit for each key it sees. With
 * both keys present it calls the constructor directly; otherwise it calls a reflectively found
 * defaults constructor cached in constructorRef. toJson writes title and then items.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeeAlsoLinkGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SeeAlsoLinkGroupDto>() {
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SeeAlsoLinkGroupDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("title", "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The parameterized type is built explicitly because the List class alone carries no element
   * type, which Moshi needs to choose the element adapter.
   */
  private val nullableListOfSeeAlsoLinkDtoAdapter: JsonAdapter<List<SeeAlsoLinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SeeAlsoLinkDto::class.java),
      emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<SeeAlsoLinkGroupDto>? = null

  public override fun fromJson(reader: JsonReader): SeeAlsoLinkGroupDto {
    var _mask = -1
    var title: String? = null
    var items: List<SeeAlsoLinkDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          // An explicit null stays null and an empty array gives an empty list; in both cases the
          // bit is cleared, so no default replaces the value.
          items = nullableListOfSeeAlsoLinkDtoAdapter.fromJson(reader)
          _mask = _mask and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // -1 with 0x1 and 0x2 cleared is -4; if only title arrived, the mask is -3, leaving bit 0x2
    // set so items takes its default null.
    if (_mask == -4) {
      // All parameters with reflection-compatible types are present,
      // use constructor to support default values.
      @Suppress("UNCHECKED_CAST")
      return SeeAlsoLinkGroupDto(
        title = title,
        items = items
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SeeAlsoLinkGroupDto> = this.constructorRef ?:
          SeeAlsoLinkGroupDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        title,
        items,
        _mask,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SeeAlsoLinkGroupDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("items")
    nullableListOfSeeAlsoLinkDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
