/*
 * Serializes CitationDto as a JSON object with richText and isLocked, each passed through a
 * nullable adapter from Moshi. Parsing clears one bit in mask0 for each recognised key. It then
 * calls the primary constructor when both keys were seen, or the cached reflective
 * default-argument constructor otherwise.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CitationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CitationDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("richText", "isLocked")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "richText")

  /**
   * The boxed Boolean type lets a JSON null map to a null isLocked.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLocked")

  @Volatile
  private var constructorRef: Constructor<CitationDto>? = null

  /**
   * Capacity 33 is the exact result length: 21 for the prefix, 11 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CitationDto").append(')')
    }

  override fun fromJson(reader: JsonReader): CitationDto {
    var richText: String? = null
    var isLocked: Boolean? = null
    // Bit 0 stands for richText and bit 1 for isLocked. A duplicate key overwrites the earlier
    // value and leaves its bit cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          richText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          isLocked = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object holding only isLocked leaves bit 0 set, so mask0 = ~2, and richText gets
    // its default of null through the else branch.
    if (mask0 == 3.inv()) {
      return CitationDto(
        richText = richText,
        isLocked = isLocked,
      )
    } else {
      // The lookup needs the boxed Boolean class, the primitive int mask and the marker type to
      // match the synthetic constructor's signature.
      val localConstructor: Constructor<CitationDto> = this.constructorRef ?:
          CitationDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          richText,
          isLocked,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CitationDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output always lists richText before isLocked.
    writer.beginObject()
    writer.name("richText")
    nullableStringAdapter.toJson(writer, value_.richText)
    writer.name("isLocked")
    nullableBooleanAdapter.toJson(writer, value_.isLocked)
    writer.endObject()
  }
}
