/*
 * Converts CreatePassageListFromReferencesRequestDto to and from a JSON object whose keys title,
 * resourceIds and references are all required. fromJson collects each key into a local and builds
 * the DTO only after the closing brace. A JSON null fails as soon as it is read, and a missing key
 * fails at construction.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "DEPRECATION")
class CreatePassageListFromReferencesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePassageListFromReferencesRequestDto>() {
  /**
   * The index order here must match the branches in fromJson: 0 is title, 1 is resourceIds and 2
   * is references.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "resourceIds",
      "references")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * One list adapter serves both resourceIds and references, since both are List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "resourceIds")

  /**
   * The capacity is the exact length: 21 prefix characters, 41 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("CreatePassageListFromReferencesRequestDto")
        .append(')') }

  override fun fromJson(reader: JsonReader): CreatePassageListFromReferencesRequestDto {
    var title: String? = null
    var resourceIds: List<String>? = null
    var references: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A repeated key overwrites the earlier value, so the last one wins; an explicit null
          // throws instead of leaving the field unset.
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        1 -> {
          resourceIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "resourceIds", "resourceIds", reader)
        }
        2 -> {
          references = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "references", "references", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared, and the first such field in title,
    // resourceIds, references order is reported.
    return CreatePassageListFromReferencesRequestDto(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        resourceIds = resourceIds ?: throw Util.missingProperty("resourceIds", "resourceIds",
            reader),
        references = references ?: throw Util.missingProperty("references", "references",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter,
      value_: CreatePassageListFromReferencesRequestDto?) {
    // Null is rejected rather than written as JSON null; output that may be null needs a nullSafe
    // wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("resourceIds")
    listOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.name("references")
    listOfStringAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
