/*
 * Reads and writes BooksSearchResultsSummaryDto as a JSON object holding a title and three counts.
 * fromJson requires searchCollectionTitle and tracks in mask0 which of the three counts were
 * present. It then chooses between the plain constructor and a reflectively found defaults
 * constructor cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class BooksSearchResultsSummaryDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BooksSearchResultsSummaryDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("searchCollectionTitle",
      "hitsCount", "sectionsWithHitsCount", "resourcesWithHitsCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchCollectionTitle")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hitsCount")

  /**
   * Set on the first call that takes the reflective path and reused by later calls; volatile so
   * that other threads see the stored constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BooksSearchResultsSummaryDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsSummaryDto").append(')')
  }

  override fun fromJson(reader: JsonReader): BooksSearchResultsSummaryDto {
    var searchCollectionTitle: String? = null
    var hitsCount: Int? = null
    var sectionsWithHitsCount: Int? = null
    var resourcesWithHitsCount: Int? = null
    // Bit 0 belongs to searchCollectionTitle, which has no default and is never cleared;
    // hitsCount, sectionsWithHitsCount and resourcesWithHitsCount clear bits 1, 2 and 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null title throws here, unlike the counts, whose nulls are kept and still clear
          // their bit.
          searchCollectionTitle = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("searchCollectionTitle", "searchCollectionTitle", reader)
        }
        1 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          resourcesWithHitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: all three counts present gives -1 with bits 1 to 3 cleared, which is 0xFFFFFFF1, so
    // the direct call runs; with only hitsCount present, mask0 is 0xFFFFFFFD and the reflective
    // path is taken.
    return if (mask0 == 0xFFFFFFF1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BooksSearchResultsSummaryDto(
          searchCollectionTitle = searchCollectionTitle ?: throw
              Util.missingProperty("searchCollectionTitle", "searchCollectionTitle", reader),
          hitsCount = hitsCount,
          sectionsWithHitsCount = sectionsWithHitsCount,
          resourcesWithHitsCount = resourcesWithHitsCount
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BooksSearchResultsSummaryDto> =
          this.constructorRef ?: BooksSearchResultsSummaryDto::class.java.getDeclaredConstructor(String::class.java,
	  Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
	  Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The lookup asks for the four property types plus an Int mask and the marker type, the form
      // Kotlin gives a constructor with default arguments; in the 0xFFFFFFFD example, set bits 2
      // and 3 make the two missing counts take their null defaults, and a missing title throws
      // before the call.
      localConstructor.newInstance(
          searchCollectionTitle ?: throw
              Util.missingProperty("searchCollectionTitle", "searchCollectionTitle", reader),
          hitsCount,
          sectionsWithHitsCount,
          resourcesWithHitsCount,
          mask0,
          null
      )
    }
  }

  /**
   * Each of the four keys goes to its child adapter in the same order as options, including counts
   * whose value is null.
   */
  override fun toJson(writer: JsonWriter, value_: BooksSearchResultsSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchCollectionTitle")
    stringAdapter.toJson(writer, value_.searchCollectionTitle)
    writer.name("hitsCount")
    nullableIntAdapter.toJson(writer, value_.hitsCount)
    writer.name("sectionsWithHitsCount")
    nullableIntAdapter.toJson(writer, value_.sectionsWithHitsCount)
    writer.name("resourcesWithHitsCount")
    nullableIntAdapter.toJson(writer, value_.resourcesWithHitsCount)
    writer.endObject()
  }
}
