/*
 * Converts ResolveResourceCollectionRequestDto to and from a JSON object whose single "collection"
 * field holds a nested ResourceCollectionDto. The adapter Moshi supplies for ResourceCollectionDto
 * reads and writes the nested object in full. This class only frames the outer object and requires
 * the field to be present and not null.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResolveResourceCollectionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResolveResourceCollectionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("collection")

  /**
   * This adapter is obtained once at construction, so Moshi must already be able to build an
   * adapter for ResourceCollectionDto when this one is created.
   */
  private val resourceCollectionDtoAdapter: JsonAdapter<ResourceCollectionDto> =
      moshi.adapter(ResourceCollectionDto::class.java, emptySet(), "collection")

  override fun toString(): String {
    return buildString {
      append("GeneratedJsonAdapter(").append("ResolveResourceCollectionRequestDto").append(')')
      }
  }


  public override fun fromJson(reader: JsonReader): ResolveResourceCollectionRequestDto {
    var collection: ResourceCollectionDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // collection
          collection = resourceCollectionDtoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("collection", "collection", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so unknown
          // fields of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResolveResourceCollectionRequestDto(
      collection = collection ?: throw Util.missingProperty("collection", "collection", reader)
    )
  }


  public override fun toJson(writer: JsonWriter, value_: ResolveResourceCollectionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("collection")
    resourceCollectionDtoAdapter.toJson(writer, value_.collection)
    writer.endObject()
  }
}
