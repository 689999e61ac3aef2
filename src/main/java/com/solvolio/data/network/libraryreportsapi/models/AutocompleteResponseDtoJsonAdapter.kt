/*
 * Converts AutocompleteResponseDto to and from JSON with the keys items and hasMore. items is
 * required: a JSON null throws while reading, and an absent key throws after the object ends.
 * hasMore is tracked in bit 1 of a mask. When it was read, the primary constructor is used;
 * otherwise a cached reflective constructor receives the mask so hasMore takes its default.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutocompleteResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AutocompleteResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items", "hasMore")

  /**
   * Built from a parameterized List type, so Moshi supplies an adapter that reads each element as
   * AutocompleteItemDto.
   */
  private val listOfAutocompleteItemDtoAdapter:
      JsonAdapter<List<AutocompleteItemDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      AutocompleteItemDto::class.java), emptySet(), "items")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasMore")

  @Volatile
  private var constructorRef: Constructor<AutocompleteResponseDto>? = null

  /**
   * 45 = 21 for "GeneratedJsonAdapter(" + 23 for the class name + 1 for ")".
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("AutocompleteResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): AutocompleteResponseDto {
    var items: List<AutocompleteItemDto>? = null
    var hasMore: Boolean? = null
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          items = listOfAutocompleteItemDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items",
              "items", reader)
        }
        1 -> {
          // Clearing bit 1 even for a JSON null means an explicit null is kept instead of the
          // default.
          hasMore = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Only bit 1 changes during reading, so this holds exactly when the hasMore key was present,
    // as in {"items":[],"hasMore":true}. {"items":[]} keeps the mask at -1 and takes the
    // reflective path.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AutocompleteResponseDto(
        items = items ?: throw Util.missingProperty("items", "items", reader),
        hasMore = hasMore
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AutocompleteResponseDto> =
          this.constructorRef ?:
          AutocompleteResponseDto::class.java.getDeclaredConstructor(List::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          items ?: throw Util.missingProperty("items", "items", reader),
          hasMore,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AutocompleteResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    listOfAutocompleteItemDtoAdapter.toJson(writer, value_.items)
    writer.name("hasMore")
    nullableBooleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
