/*
 * Converts between JSON objects and HelpSearchResponseDto for Moshi, passing each field to a child
 * adapter obtained from the Moshi instance at construction. Reading walks the object's names once
 * and records in a bit mask which optional keys appeared. It then builds the DTO through its
 * primary constructor, or, when some optional key was absent, through a cached reflective
 * constructor that applies defaults. Writing emits the four fields in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HelpSearchResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HelpSearchResponseDto>() {
  /**
   * selectName returns a matched name's index in this order, and the when branches in fromJson
   * rely on it, so reordering these strings means renumbering those branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("results", "nextResults", "resourceMetadatas", "usage")

  private val listOfHelpSearchResultDtoAdapter:
      JsonAdapter<List<HelpSearchResultDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      HelpSearchResultDto::class.java), emptySet(), "results")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextResults")

  private val nullableListOfResourceMetadataDtoAdapter:
      JsonAdapter<List<ResourceMetadataDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ResourceMetadataDto::class.java),
      emptySet(), "resourceMetadatas")

  private val nullableSearchUsageDtoAdapter: JsonAdapter<SearchUsageDto?> =
      moshi.adapter(SearchUsageDto::class.java, emptySet(), "usage")

  /**
   * Looked up on first need and then reused; Volatile makes the cached value visible across
   * threads, and threads racing here only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HelpSearchResponseDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("HelpSearchResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): HelpSearchResponseDto {
    var results: List<HelpSearchResultDto>? = null
    var nextResults: String? = null
    var resourceMetadatas: List<ResourceMetadataDto>? = null
    var usage: SearchUsageDto? = null
    // Every bit starts set, and branches 1 to 3 clear bits 1 to 3. Bit 0, for results, is never
    // cleared because results has no default and must be present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = listOfHelpSearchResultDtoAdapter.fromJson(reader)
          // A JSON null for results fails here, while an absent results key is caught only after
          // the loop, by missingProperty.
          if (results == null) {
              throw Util.unexpectedNull("results", "results", reader)
          }
        }
        1 -> {
          nextResults = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          resourceMetadatas = nullableListOfResourceMetadataDtoAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          usage = nullableSearchUsageDtoAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 means bits 1, 2 and 3 were all cleared, so every optional key appeared. Example:
    // with only results and nextResults present, mask0 is 0xfffffffd, so this test fails. The
    // reflective path runs, and bits 2 and 3, still set, make resourceMetadatas and usage take
    // their defaults.
    return if (mask0 == 0xfffffff1.toInt()) {
      HelpSearchResponseDto(
        results = results ?: throw Util.missingProperty("results", "results", reader),
        nextResults = nextResults,
        resourceMetadatas = resourceMetadatas,
        usage = usage)
    } else {
      @Suppress("UNCHECKED_CAST")
      val constructorRef = this.constructorRef ?:
          HelpSearchResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          String::class.java,
          List::class.java,
          SearchUsageDto::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      constructorRef.newInstance(
          results ?: throw Util.missingProperty("results", "results", reader),
          nextResults,
          resourceMetadatas,
          usage,
          mask0,
          null)
    }
  }

  /**
   * Every name is written even when its value is null; the writer's serializeNulls setting decides
   * whether those pairs reach the output.
   */
  override fun toJson(writer: JsonWriter, value_: HelpSearchResponseDto?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("results")
    listOfHelpSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.name("nextResults")
    nullableStringAdapter.toJson(writer, value_.nextResults)
    writer.name("resourceMetadatas")
    nullableListOfResourceMetadataDtoAdapter.toJson(writer, value_.resourceMetadatas)
    writer.name("usage")
    nullableSearchUsageDtoAdapter.toJson(writer, value_.usage)
    writer.endObject()
  }
}
