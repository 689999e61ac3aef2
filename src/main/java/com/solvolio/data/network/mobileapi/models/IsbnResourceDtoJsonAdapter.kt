/*
 * Converts IsbnResourceDto to and from a JSON object with Moshi, using the keys resourceId,
 * isOwned and matchKind. One adapter per field type is fetched from the Moshi instance when this
 * adapter is built and is then reused for every read and write. Reading matches each key against a
 * prebuilt options table and fills local variables. Writing emits all three keys in a fixed order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IsbnResourceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<IsbnResourceDto>() {

  /**
   * The index of each name here must match the branch numbers in fromJson: 0 is resourceId, 1 is
   * isOwned and 2 is matchKind.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("resourceId", "isOwned", "matchKind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resourceId")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOwned")

  private val nullableIsbnMatchKindAdapter: JsonAdapter<IsbnMatchKind?> =
    moshi.adapter(IsbnMatchKind::class.java, emptySet(), "matchKind")

  override fun fromJson(reader: JsonReader): IsbnResourceDto {
    var resourceId: String? = null
    var isOwned: Boolean? = null
    var matchKind: IsbnMatchKind? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for an unknown key. For
      // {"extra":1,"isOwned":true}, extra is skipped and isOwned is read.
      when (reader.selectName(options)) {
        0 -> resourceId = nullableStringAdapter.fromJson(reader)
        1 -> isOwned = nullableBooleanAdapter.fromJson(reader)
        2 -> matchKind = nullableIsbnMatchKindAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys absent from the input stay null, so {} produces a result whose three fields are all
    // null.
    return IsbnResourceDto(
      resourceId = resourceId,
      isOwned = isOwned,
      matchKind = matchKind,
    )
  }

  override fun toJson(writer: JsonWriter, value_: IsbnResourceDto?) {
    // This adapter rejects a null top-level value, so callers that may pass null need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("isOwned")
    nullableBooleanAdapter.toJson(writer, value_.isOwned)
    writer.name("matchKind")
    nullableIsbnMatchKindAdapter.toJson(writer, value_.matchKind)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(${"IsbnResourceDto"})"
}
