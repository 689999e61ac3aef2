/*
 * Converts between JSON and SetIsUnauthenticatedHostInteropRequestDto, whose only field is the
 * required isUnauthenticated flag. Reading decodes the matching member with the Boolean adapter
 * taken from Moshi at construction and skips every other member. Writing emits that one name and
 * value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetIsUnauthenticatedHostInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetIsUnauthenticatedHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isUnauthenticated")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isUnauthenticated")

  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("SetIsUnauthenticatedHostInteropRequestDto")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): SetIsUnauthenticatedHostInteropRequestDto {
    // Stays null until the member is read, which is how the code tells after the loop that it is
    // missing. If the name appears twice, the later value wins.
    var isUnauthenticated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isUnauthenticated = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isUnauthenticated", "isUnauthenticated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An input such as {} arrives here with the flag still null, so the call throws a
    // missing-property error naming isUnauthenticated.
    return SetIsUnauthenticatedHostInteropRequestDto(
        isUnauthenticated = isUnauthenticated ?: throw
            Util.missingProperty("isUnauthenticated", "isUnauthenticated", reader)
    )
  }

  /**
   * Nullable values must go through nullSafe(), which writes null itself, so this method is never
   * handed null.
   */
  public override fun toJson(writer: JsonWriter, value_: SetIsUnauthenticatedHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isUnauthenticated")
    booleanAdapter.toJson(writer, value_.isUnauthenticated)
    writer.endObject()
  }
}
