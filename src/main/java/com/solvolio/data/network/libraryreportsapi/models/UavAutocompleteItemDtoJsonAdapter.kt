/*
 * Converts between JSON objects and UavAutocompleteItemDto: reference and title are required and
 * non-null, while subtitle is optional. fromJson rejects a JSON null for a required key as soon as
 * it is read, but a missing required key only after the object ends. Only subtitle is tracked in
 * the bitmask that chooses between the plain constructor and the cached defaults-aware constructor
 * found by reflection.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UavAutocompleteItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UavAutocompleteItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "title", "subtitle")

  /**
   * One non-null string adapter serves both required keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subtitle")

  @Volatile
  private var constructorRef: Constructor<UavAutocompleteItemDto>? = null

  /**
   * 44 = 21 prefix characters + 22 for the type name + 1 for the parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UavAutocompleteItemDto").append(')') }

  override fun fromJson(reader: JsonReader): UavAutocompleteItemDto {
    var reference: String? = null
    var title: String? = null
    var subtitle: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          reference = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null value fails here, while a missing key is caught
          // only after the whole object is read.
          if (reference == null) {
            throw Util.unexpectedNull("reference", "reference", reader)
          }
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
    reader.endObject()
    // Required keys leave the mask untouched, so 0xfffffffb means subtitle was present. Example:
    // an object with only reference and title leaves the mask at -1. It then takes the reflective
    // path, where the set bit 2 makes subtitle take its default of null.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UavAutocompleteItemDto(
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          subtitle = subtitle
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: UavAutocompleteItemDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The required checks run while the argument list is built, before the constructor is
      // invoked, so a missing title fails with missingProperty rather than inside reflection.
      localConstructor.newInstance(
          reference ?: throw Util.missingProperty("reference", "reference", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          subtitle,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UavAutocompleteItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.endObject()
  }
}
