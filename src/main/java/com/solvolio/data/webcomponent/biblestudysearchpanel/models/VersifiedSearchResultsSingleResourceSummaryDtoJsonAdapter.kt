/*
 * Converts between JSON objects and VersifiedSearchResultsSingleResourceSummaryDto using Moshi.
 * fromJson reads the object's keys once and fills locals through the child adapters. It also keeps
 * a bit mask of which defaulted properties appeared. Then it calls either the plain constructor or
 * a cached reflective constructor that applies Kotlin defaults for the missing ones. toJson writes
 * both properties back in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersifiedSearchResultsSingleResourceSummaryDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<VersifiedSearchResultsSingleResourceSummaryDto>() {
  /**
   * selectName returns the position of a key in this list, so this order must match the branch
   * numbers in fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "sectionsWithHitsCount")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sectionsWithHitsCount")

  /**
   * Looked up on first need and then reused; two threads may both look it up, but both store the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VersifiedSearchResultsSingleResourceSummaryDto>? = null

  override fun toString(): String =
      buildString(68) {
        append("GeneratedJsonAdapter(").append("VersifiedSearchResultsSingleResourceSummaryDto").append(')')
      }

  override fun fromJson(reader: JsonReader): VersifiedSearchResultsSingleResourceSummaryDto {
    reader.beginObject()
    var title: String? = null
    var sectionsWithHitsCount: Int? = null
    // All bits start set; clearing bit 1 (value 2) records that sectionsWithHitsCount was read,
    // even when its value is an explicit null.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for title fails here, while a missing title key fails later with
          // missingProperty.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "title", "title", reader)
        }
        1 -> {
          sectionsWithHitsCount = nullableIntAdapter.fromJson(reader)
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
    // Example: with both keys present, -1 and ~2 gives -3, which equals 2.inv(), so no reflection
    // is needed.
    if (mask0 == 2.inv()) {
      // Every defaulted property was present, so the primary constructor can be used directly
      if (title == null) {
        throw Util.missingProperty("title", "title", reader)
      }
      return VersifiedSearchResultsSingleResourceSummaryDto(title, sectionsWithHitsCount)
    }
    val localConstructorRef: Constructor<VersifiedSearchResultsSingleResourceSummaryDto> =
        this.constructorRef
            ?: VersifiedSearchResultsSingleResourceSummaryDto::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    if (title == null) {
      throw Util.missingProperty("title", "title", reader)
    }
    // The still-set bit for the second parameter makes the defaults constructor use its declared
    // default; the trailing null fills the marker slot.
    return localConstructorRef.newInstance(title, sectionsWithHitsCount, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsSingleResourceSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("sectionsWithHitsCount")
    nullableIntAdapter.toJson(writer, value_.sectionsWithHitsCount)
    writer.endObject()
  }
}
