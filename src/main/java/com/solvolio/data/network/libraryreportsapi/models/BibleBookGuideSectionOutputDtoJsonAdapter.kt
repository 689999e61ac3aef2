/*
 * Reads and writes BibleBookGuideSectionOutputDto as a JSON object whose only known key is items,
 * using a Moshi list adapter for the BibleBookGuideCategoryDto elements. fromJson skips every
 * other key and uses a one-bit mask to track whether items appeared, which decides the constructor
 * path.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class BibleBookGuideSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BibleBookGuideSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Built from a parameterized List type, so converting each element is left to whatever adapter
   * Moshi has for BibleBookGuideCategoryDto.
   */
  private val nullableListOfBibleBookGuideCategoryDtoAdapter:
      JsonAdapter<List<BibleBookGuideCategoryDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BibleBookGuideCategoryDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<BibleBookGuideSectionOutputDto>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("BibleBookGuideSectionOutputDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
  override fun fromJson(reader: JsonReader): BibleBookGuideSectionOutputDto {
    var items: List<BibleBookGuideCategoryDto>? = null
    // Bit 0 stands for items; clearing it when the key is read turns -1 into -2, the value tested
    // below.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // items
          items = nullableListOfBibleBookGuideCategoryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing items key keeps mask0 at -1, so the defaults constructor is used and items takes
    // its declared default of null. An explicit JSON null also ends up as null, but through the
    // primary constructor.
    return if (mask0 == -2) {
      BibleBookGuideSectionOutputDto(
        items = items
      )
    } else {
      val localConstructor = this.constructorRef
          ?: BibleBookGuideSectionOutputDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        items,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BibleBookGuideSectionOutputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    nullableListOfBibleBookGuideCategoryDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
