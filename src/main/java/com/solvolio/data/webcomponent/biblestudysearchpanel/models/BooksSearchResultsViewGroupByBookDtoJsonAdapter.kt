/*
 * Moshi adapter that converts BooksSearchResultsViewGroupByBookDto to and from JSON. fromJson
 * collects each value into a local by options index and skips unknown keys, then builds the DTO.
 * resourceGroups is the only required field: an explicit null fails inside the loop, and a missing
 * key fails after it. toJson writes all three names in declaration order and rejects a null DTO.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class BooksSearchResultsViewGroupByBookDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BooksSearchResultsViewGroupByBookDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceGroups", "next",
      "missingCloudResults")

  /**
   * newParameterizedType describes List<BooksSearchResultsResourceGroupDto>, so Moshi supplies a
   * list adapter that reads each element as a resource group.
   */
  private val listOfBooksSearchResultsResourceGroupDtoAdapter:
      JsonAdapter<List<BooksSearchResultsResourceGroupDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          BooksSearchResultsResourceGroupDto::class.java), emptySet(), "resourceGroups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * javaObjectType requests the boxed Boolean adapter, which accepts null, instead of the
   * primitive boolean one.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "missingCloudResults")

  /**
   * Capacity 58 is exactly the built length: 21 for the prefix, 36 for the class name and 1 for
   * the parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("BooksSearchResultsViewGroupByBookDto").append(')') }

  public override fun fromJson(reader: JsonReader): BooksSearchResultsViewGroupByBookDto {
    // Held as nullable so that absence can be detected after the loop, even though the DTO
    // property is non-null.
    var resourceGroups: List<BooksSearchResultsResourceGroupDto>? = null
    var next: String? = null
    var missingCloudResults: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceGroups = listOfBooksSearchResultsResourceGroupDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resourceGroups", "resourceGroups", reader)
        1 -> next = nullableStringAdapter.fromJson(reader)
        2 -> missingCloudResults = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null here means the key never appeared. For example, {"next":"x"} throws missingProperty,
    // while {"resourceGroups":[]} succeeds with an empty list.
    return BooksSearchResultsViewGroupByBookDto(
        resourceGroups = resourceGroups ?:
            throw Util.missingProperty("resourceGroups", "resourceGroups", reader),
        next = next,
        missingCloudResults = missingCloudResults
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BooksSearchResultsViewGroupByBookDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceGroups")
    listOfBooksSearchResultsResourceGroupDtoAdapter.toJson(writer, value_.resourceGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("missingCloudResults")
    nullableBooleanAdapter.toJson(writer, value_.missingCloudResults)
    writer.endObject()
  }
}
