/*
 * Maps JSON objects to and from AllSearchBibleCardDto through Moshi, using per-type delegate
 * adapters fetched once at construction. fromJson gathers the five keys in any order and rejects
 * null for resource, results and searchUrl. It also records in a bitmask which of the two
 * defaulted counts appeared in the JSON. That mask chooses between the primary constructor and
 * Kotlin's synthetic defaults constructor, which is looked up by reflection the first time it is
 * needed and cached in constructorRef. toJson writes every key in a fixed order and passes null
 * counts to the nullable Int adapter.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchBibleCardDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AllSearchBibleCardDto>() {
  /**
   * Cache for the reflective defaults constructor; volatile so a value stored by one thread is
   * visible to others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AllSearchBibleCardDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("resource", "hitsCount",
      "versesCount", "results", "searchUrl")

  private val resourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto> = moshi.adapter(ResourceInfoDto::class.java,
      emptySet(), "resource")

  /**
   * Boxed Int type so the adapter accepts and produces JSON null; hitsCount and versesCount share
   * it.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hitsCount")

  private val listOfVersifiedSearchResultDtoAdapter:
      JsonAdapter<List<VersifiedSearchResultDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      VersifiedSearchResultDto::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchUrl")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AllSearchBibleCardDto").append(')')
      }

  override fun fromJson(reader: JsonReader): AllSearchBibleCardDto {
    var resource: ResourceInfoDto? = null
    var hitsCount: Int? = null
    var versesCount: Int? = null
    var results: List<VersifiedSearchResultDto>? = null
    var searchUrl: String? = null
    // Bits cleared here mark the defaulted parameters that were present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resource = resourceInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resource",
            "resource", reader)
        // Unlike the required keys, an explicit null is accepted here and still counts as present,
        // so the property gets null rather than its default.
        1 -> {
          hitsCount = nullableIntAdapter.fromJson(reader)
          // Bit 1 is the parameter index of hitsCount; versesCount uses bit 2 below.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          versesCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> results = listOfVersifiedSearchResultDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("results", "results", reader)
        4 -> searchUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("searchUrl",
            "searchUrl", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 1 and 2 cleared is -7 (binary ...11111001). If only hitsCount arrived, mask0 is
    // -3 and the else branch runs, where the still-set bit 2 makes the constructor apply the
    // default for versesCount.
    if (mask0 == -7) {
      // Every defaulted parameter was read, so the primary constructor can be called directly.
      return AllSearchBibleCardDto(
          resource = resource ?: throw Util.missingProperty("resource", "resource", reader),
          hitsCount = hitsCount,
          versesCount = versesCount,
          results = results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl = searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader)
      )
    } else {
      // Otherwise go through the synthetic defaults constructor.
      val localConstructor: Constructor<AllSearchBibleCardDto> = this.constructorRef ?:
          AllSearchBibleCardDto::class.java.getDeclaredConstructor(ResourceInfoDto::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing Int is the mask, and the final null fills the marker parameter that sets the
      // synthetic constructor's signature apart; a missing required property still throws before
      // the call.
      return localConstructor.newInstance(
          resource ?: throw Util.missingProperty("resource", "resource", reader),
          hitsCount,
          versesCount,
          results ?: throw Util.missingProperty("results", "results", reader),
          searchUrl ?: throw Util.missingProperty("searchUrl", "searchUrl", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Writes all five names in declaration order; a null value needs this adapter wrapped with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AllSearchBibleCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resource")
    resourceInfoDtoAdapter.toJson(writer, value_.resource)
    writer.name("hitsCount")
    nullableIntAdapter.toJson(writer, value_.hitsCount)
    writer.name("versesCount")
    nullableIntAdapter.toJson(writer, value_.versesCount)
    writer.name("results")
    listOfVersifiedSearchResultDtoAdapter.toJson(writer, value_.results)
    writer.name("searchUrl")
    stringAdapter.toJson(writer, value_.searchUrl)
    writer.endObject()
  }
}
