/*
 * Converts the JSON object of a product details response to and from GetProductDetailsResponseDto.
 * The list of content sections is handed to an adapter obtained from Moshi for
 * List<StoreProductContentSectionDto>. Reading walks the object's names once, keeps the last
 * contentSections value and skips unknown names. The DTO is built only after endObject, so a
 * missing key fails at that point rather than inside the loop.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class GetProductDetailsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetProductDetailsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentSections")

  private val listOfStoreProductContentSectionDtoAdapter: JsonAdapter<List<StoreProductContentSectionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreProductContentSectionDto::class.java), emptySet(), "contentSections")

  override fun toString(): String = "GeneratedJsonAdapter(${"GetProductDetailsResponseDto"})"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): GetProductDetailsResponseDto {
    var contentSections: List<StoreProductContentSectionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once with unexpectedNull, while an absent key is caught only
        // by missingProperty after the loop. A repeated key overwrites the earlier list.
        0 -> contentSections =
            listOfStoreProductContentSectionDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentSections", "contentSections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetProductDetailsResponseDto(
        contentSections = contentSections ?: throw Util.missingProperty("contentSections",
        "contentSections", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetProductDetailsResponseDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("contentSections")
    listOfStoreProductContentSectionDtoAdapter.toJson(writer, value_.contentSections)
    writer.endObject()
  }
}
