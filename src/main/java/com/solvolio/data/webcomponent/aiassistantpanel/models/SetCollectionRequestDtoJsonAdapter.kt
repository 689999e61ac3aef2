/*
 * Converts SetCollectionRequestDto to and from a JSON object whose "collection" key is required
 * and must not be null. fromJson delegates the value to Moshi's ResourceCollectionDto adapter and
 * skips every other key. It throws if the key is absent or null, and because no parameter is
 * defaulted it always calls the constructor directly. toJson writes the single key.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SetCollectionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetCollectionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("collection")

  private val resourceCollectionDtoAdapter: JsonAdapter<ResourceCollectionDto> =
      moshi.adapter(ResourceCollectionDto::class.java, emptySet(), "collection")

  /**
   * 45 = 21 for "GeneratedJsonAdapter(" + 23 for the class name + 1 for ')'.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SetCollectionRequestDto").append(')') }

  public override
      fun fromJson(reader: JsonReader): SetCollectionRequestDto {
    var collection: ResourceCollectionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // collection
          collection =
              this.resourceCollectionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("collection",
              "collection", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SetCollectionRequestDto(
        collection = collection ?: throw Util.missingProperty("collection", "collection", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: SetCollectionRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection")
    this.resourceCollectionDtoAdapter.toJson(writer, value_.collection)
    writer.endObject()
  }
}
