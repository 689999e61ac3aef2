/*
 * Reads and writes VersifiedSearchResultsSummaryDto as a JSON object through Moshi. fromJson loops
 * over the keys and hands each value to the child adapter chosen by the key's index in options.
 * For each defaulted property it sees, it clears one mask bit; unknown keys are skipped, and a
 * repeated key keeps its last value. If every defaulted key appeared, the public constructor is
 * called; otherwise a cached reflective constructor receives the mask, so Kotlin fills the absent
 * properties with their null defaults. In both paths documentLevel must be present and non-null.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersifiedSearchResultsSummaryDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<VersifiedSearchResultsSummaryDto>() {
  /**
   * The index of each key here is the branch number in fromJson and the bit position in mask0 (bit
   * value 2 to the power of the index), so reordering breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("searchCollectionTitle",
      "documentLevel", "hitsCount", "singleResource", "isValidFuzzyBibleQuery",
      "isValidAiBibleQuery")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "searchCollectionTitle")

  private val documentLevelAdapter: JsonAdapter<DocumentLevel> =
      moshi.adapter(DocumentLevel::class.java, emptySet(), "documentLevel")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hitsCount")

  private val nullableVersifiedSearchResultsSingleResourceSummaryDtoAdapter:
      JsonAdapter<VersifiedSearchResultsSingleResourceSummaryDto?> =
      moshi.adapter(VersifiedSearchResultsSingleResourceSummaryDto::class.java, emptySet(),
      "singleResource")

  /**
   * This one adapter serves both isValidFuzzyBibleQuery and isValidAiBibleQuery.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isValidFuzzyBibleQuery")

  /**
   * Filled lazily on the first read that lacks a defaulted key; concurrent first reads may each
   * look it up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<VersifiedSearchResultsSummaryDto>? = null

  override fun toString(): String =
      buildString(54) {
        append("GeneratedJsonAdapter(").append("VersifiedSearchResultsSummaryDto").append(')')
      }

  override fun fromJson(reader: JsonReader): VersifiedSearchResultsSummaryDto {
    reader.beginObject()
    var mask0 = -1
    var searchCollectionTitle: String? = null
    var documentLevel: DocumentLevel? = null
    var hitsCount: Int? = null
    var singleResource: VersifiedSearchResultsSingleResourceSummaryDto? = null
    var isValidFuzzyBibleQuery: Boolean? = null
    var isValidAiBibleQuery: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          searchCollectionTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // documentLevel has no default, so no mask bit is cleared; an explicit null fails here,
          // and an absent key fails after the loop.
          documentLevel = documentLevelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "documentLevel", "documentLevel", reader)
        }
        2 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          // A JSON null still clears bit 8, so the null is passed on explicitly rather than taken
          // as the default.
          singleResource =
              nullableVersifiedSearchResultsSingleResourceSummaryDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          isValidFuzzyBibleQuery = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          isValidAiBibleQuery = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -62 is -1 with bits 1, 4, 8, 16 and 32 cleared; bit 2 stays set because documentLevel is
    // never defaulted. Example: JSON with only documentLevel and hitsCount leaves -5, so the
    // reflective path runs.
    if (mask0 == -62) {
      // Every defaulted property was present, so the primary constructor can be used directly
      if (documentLevel == null) {
        throw Util.missingProperty("documentLevel", "documentLevel", reader)
      }
      return VersifiedSearchResultsSummaryDto(searchCollectionTitle, documentLevel, hitsCount,
          singleResource, isValidFuzzyBibleQuery, isValidAiBibleQuery)
    }
    // The parameter types mirror the six properties, followed by an int mask and the marker class;
    // if the DTO's constructor changes, this list and the newInstance arguments must change with
    // it.
    val localConstructorRef: Constructor<VersifiedSearchResultsSummaryDto> =
        this.constructorRef
            ?: VersifiedSearchResultsSummaryDto::class.java.getDeclaredConstructor(
                String::class.java,
                DocumentLevel::class.java,
                Int::class.javaObjectType,
                VersifiedSearchResultsSingleResourceSummaryDto::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    if (documentLevel == null) {
      throw Util.missingProperty("documentLevel", "documentLevel", reader)
    }
    // Bits still set for absent properties tell the constructor to use their null defaults in
    // place of the nulls passed here.
    return localConstructorRef.newInstance(searchCollectionTitle, documentLevel, hitsCount,
        singleResource, isValidFuzzyBibleQuery, isValidAiBibleQuery, mask0, null)
  }

  /**
   * Properties are written in declaration order; whether null values keep their names depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultsSummaryDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("searchCollectionTitle")
    nullableStringAdapter.toJson(writer, value_.searchCollectionTitle)
    writer.name("documentLevel")
    documentLevelAdapter.toJson(writer, value_.documentLevel)
    writer.name("hitsCount")
    nullableIntAdapter.toJson(writer, value_.hitsCount)
    writer.name("singleResource")
    nullableVersifiedSearchResultsSingleResourceSummaryDtoAdapter.toJson(writer,
        value_.singleResource)
    writer.name("isValidFuzzyBibleQuery")
    nullableBooleanAdapter.toJson(writer, value_.isValidFuzzyBibleQuery)
    writer.name("isValidAiBibleQuery")
    nullableBooleanAdapter.toJson(writer, value_.isValidAiBibleQuery)
    writer.endObject()
  }
}
