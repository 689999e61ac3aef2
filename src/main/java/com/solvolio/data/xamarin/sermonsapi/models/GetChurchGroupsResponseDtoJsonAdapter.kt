/*
 * Reads and writes GetChurchGroupsResponseDto as a JSON object whose only known key is "groups".
 * The elements are handled by a list adapter from the given Moshi instance. Because the DTO has no
 * defaulted property, fromJson keeps no presence mask and calls the constructor directly once the
 * object ends.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetChurchGroupsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetChurchGroupsResponseDto>() {
  /**
   * With one option, selectName yields 0 for "groups" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groups")

  private val listOfUserOrGroupDtoAdapter: JsonAdapter<List<UserOrGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, UserOrGroupDto::class.java),
      emptySet(), "groups")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetChurchGroupsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): GetChurchGroupsResponseDto {
    var groups: List<UserOrGroupDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // An explicit JSON null for groups throws, naming the property and the reader's path.
        0 -> groups = listOfUserOrGroupDtoAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("groups", "groups", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing groups key throws here instead of producing an empty list.
    return GetChurchGroupsResponseDto(
      groups = groups ?: throw Util.missingProperty("groups", "groups", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetChurchGroupsResponseDto?) {
    // Throws for null, since this adapter does not write JSON null itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groups")
    listOfUserOrGroupDtoAdapter.toJson(writer, value_.groups)
    writer.endObject()
  }
}
