/*
 * Converts GetProductDetailsResponseDto to and from JSON with Moshi. The type has one required
 * field, contentSections, which is a list of StoreProductContentSectionDto. fromJson walks the
 * object's names and hands the list to a nested list adapter, skipping any other names; toJson
 * writes that single key.
 */
package com.solvolio.data.network.logosmobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.solvolio.data.network.mobileapi.models.*

public class GetProductDetailsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetProductDetailsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentSections")

  // The list adapter is built from the parameterized type List<StoreProductContentSectionDto>, so
  // Moshi supplies the element conversion when this adapter is constructed.
  private val listOfStoreProductContentSectionDtoAdapter:
      JsonAdapter<List<StoreProductContentSectionDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      StoreProductContentSectionDto::class.java), emptySet(), "contentSections")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetProductDetailsResponseDto").append(')')
      }

  public override fun fromJson(reader: JsonReader): GetProductDetailsResponseDto? {
    var contentSections: List<StoreProductContentSectionDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws here rather than being stored, so a null value and a
        // missing key produce different errors.
        0 -> contentSections = listOfStoreProductContentSectionDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("contentSections", "contentSections", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, contentSections is still null and missingProperty is thrown; for
    // example, {"other":1} is skipped and then fails here.
    return GetProductDetailsResponseDto(
        contentSections = contentSections ?: throw Util.missingProperty("contentSections",
            "contentSections", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: GetProductDetailsResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentSections")
    listOfStoreProductContentSectionDtoAdapter.toJson(writer, value.contentSections)
    writer.endObject()
  }
}
