/*
 * Converts AdditionalVersionPreviewsRequestSearchResultDto to and from a JSON object with the keys
 * resultIndex, reference, hitWordNumbers and additionalVersionResourceIds, handing each value to a
 * Moshi adapter built once in the constructor. fromJson reads the keys in any order, skips unknown
 * ones and uses a bit mask to record whether hitWordNumbers appeared. When it did, the class
 * constructor is called directly; otherwise a default-argument constructor is looked up by
 * reflection and cached in constructorRef. toJson writes the four keys in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalVersionPreviewsRequestSearchResultDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdditionalVersionPreviewsRequestSearchResultDto>() {
  /**
   * The key order fixes what selectName returns: resultIndex is 0, reference 1, hitWordNumbers 2
   * and additionalVersionResourceIds 3, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultIndex", "reference",
      "hitWordNumbers", "additionalVersionResourceIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "resultIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  /**
   * Only this adapter's type is nullable, so an explicit JSON null is kept for hitWordNumbers,
   * while a null for any of the other three keys throws unexpectedNull.
   */
  private val nullableListOfSearchHitWordNumbersDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersDto>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          SearchHitWordNumbersDto::class.java), emptySet(), "hitWordNumbers")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "additionalVersionResourceIds")

  @Volatile
  private var constructorRef: Constructor<AdditionalVersionPreviewsRequestSearchResultDto>? = null

  /**
   * The capacity of 69 is the exact length: 21 characters of prefix, 47 of class name and one
   * closing parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsRequestSearchResultDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsRequestSearchResultDto? {
    var resultIndex: Int? = null
    var reference: String? = null
    var hitWordNumbers: List<SearchHitWordNumbersDto>? = null
    var additionalVersionResourceIds: List<String>? = null
    // A set bit marks a parameter that keeps its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
            "resultIndex", reader)

        1 -> reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
            "reference", reader)

        2 -> {
          hitWordNumbers = nullableListOfSearchHitWordNumbersDtoAdapter.fromJson(reader)
          // hitWordNumbers is the third parameter, so bit 2 (value 4) is cleared and -1 becomes
          // 0xfffffffb; a JSON null here still counts as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> additionalVersionResourceIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("additionalVersionResourceIds", "additionalVersionResourceIds",
                reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means the only defaultable parameter was present, so the plain constructor is
    // enough; a missing required key still throws missingProperty.
    if (mask0 == 0xfffffffb.toInt()) {
      return AdditionalVersionPreviewsRequestSearchResultDto(
        resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex",
            reader),
        reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
        hitWordNumbers = hitWordNumbers,
        additionalVersionResourceIds = additionalVersionResourceIds ?:
            throw Util.missingProperty("additionalVersionResourceIds", "additionalVersionResourceIds",
                reader)
      )
    }
    // Reached only when hitWordNumbers was absent, because bit 2 of mask0 is still set.
    val localConstructor: Constructor<AdditionalVersionPreviewsRequestSearchResultDto> =
        this.constructorRef ?:
        AdditionalVersionPreviewsRequestSearchResultDto::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // mask0 fills the extra Int parameter and the final null fills the marker slot, so Kotlin
    // applies the class's own default for hitWordNumbers.
    return localConstructor.newInstance(
        resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        hitWordNumbers,
        additionalVersionResourceIds ?: throw
            Util.missingProperty("additionalVersionResourceIds", "additionalVersionResourceIds",
                reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsRequestSearchResultDto?)
      {
    // A null DTO is refused rather than written as JSON null; callers that need nulls must wrap
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultIndex")
    intAdapter.toJson(writer, value_.resultIndex)
    writer.name("reference")
    stringAdapter.toJson(writer, value_.reference)
    writer.name("hitWordNumbers")
    nullableListOfSearchHitWordNumbersDtoAdapter.toJson(writer, value_.hitWordNumbers)
    writer.name("additionalVersionResourceIds")
    listOfStringAdapter.toJson(writer, value_.additionalVersionResourceIds)
    writer.endObject()
  }
}
