/*
 * Converts AdditionalVersionPreviewsRequestSearchResultDto to and from a JSON object with Moshi,
 * handing each property to a delegate adapter obtained from the supplied Moshi instance. fromJson
 * reads keys in any order into local variables, skips unknown ones, and uses a bit mask to record
 * whether the optional hitWordNumbers key appeared. It then builds the object through the ordinary
 * constructor, or through the Kotlin synthetic defaults constructor, which is looked up once by
 * reflection and cached. toJson writes the four properties in a fixed order.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdditionalVersionPreviewsRequestSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdditionalVersionPreviewsRequestSearchResultDto>() {
  /**
   * selectName returns the position of a matched name in this list, so the when branches 0 to 3 in
   * fromJson must keep this order; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resultIndex", "reference",
      "hitWordNumbers", "additionalVersionResourceIds")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "resultIndex")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "reference")

  private val nullableListOfSearchHitWordNumbersDtoAdapter:
      JsonAdapter<List<SearchHitWordNumbersDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SearchHitWordNumbersDto::class.java),
      emptySet(), "hitWordNumbers")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "additionalVersionResourceIds")

  @Volatile
  private var constructorRef: Constructor<AdditionalVersionPreviewsRequestSearchResultDto>? = null

  /**
   * Capacity 69 is the exact length: 21 characters of prefix, 47 of class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsRequestSearchResultDto")
      append(')') }

  override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsRequestSearchResultDto {
    var resultIndex: Int? = null
    var reference: String? = null
    var hitWordNumbers: List<SearchHitWordNumbersDto>? = null
    var additionalVersionResourceIds: List<String>? = null
    // All bits start set; reading hitWordNumbers clears bit 2 (value 4), and a bit still set tells
    // the synthetic constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for a required field fails here with unexpectedNull, while an
            // absent key fails after the loop with missingProperty; a repeated key overwrites the
            // earlier value.
            resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
                "resultIndex", reader)
        }
        1 -> {
            reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                "reference", reader)
        }
        2 -> {
            hitWordNumbers = nullableListOfSearchHitWordNumbersDtoAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            additionalVersionResourceIds = listOfStringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("additionalVersionResourceIds",
                "additionalVersionResourceIds", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with hitWordNumbers present, -1 and 0xfffffffb gives 0xfffffffb and the plain
    // constructor runs; if the key is absent the mask stays -1 and the reflective path below
    // applies the default.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdditionalVersionPreviewsRequestSearchResultDto(
          resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex",
              reader),
          reference = reference ?: throw Util.missingProperty("reference", "reference", reader),
          hitWordNumbers = hitWordNumbers,
          additionalVersionResourceIds = additionalVersionResourceIds ?:
              throw Util.missingProperty("additionalVersionResourceIds",
              "additionalVersionResourceIds", reader)
          )
    }
    // The synthetic constructor takes the four properties, then the Int mask and Kotlin's
    // default-constructor marker, for which null is passed.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<AdditionalVersionPreviewsRequestSearchResultDto> =
        this.constructorRef ?:
        AdditionalVersionPreviewsRequestSearchResultDto::class.java.getDeclaredConstructor(
        Int::class.javaPrimitiveType, String::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
        reference ?: throw Util.missingProperty("reference", "reference", reader),
        hitWordNumbers,
        additionalVersionResourceIds ?: throw Util.missingProperty(
            "additionalVersionResourceIds", "additionalVersionResourceIds", reader),
        mask0,
        null
    )
  }

  /**
   * A null value is rejected; hitWordNumbers may itself be null, and whether that becomes JSON
   * null or is dropped depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AdditionalVersionPreviewsRequestSearchResultDto?) {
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
