/*
 * Converts GetCollectionPickerSectionRequestDto to and from a JSON object with a required
 * "section" and an optional "query", handing each value to a sub-adapter taken from the Moshi
 * instance. fromJson accepts keys in any order and records in a bit mask whether query was seen.
 * It then builds the object with the primary constructor, or, when query was absent, with a
 * defaults constructor found by reflection and cached in constructorRef.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
public class GetCollectionPickerSectionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCollectionPickerSectionRequestDto>() {
  /**
   * selectName returns an index into this list, so 0 means section, 1 means query and -1 means any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("section", "query")

  private val asyncCollectionPickerSectionKindAdapter:
      JsonAdapter<AsyncCollectionPickerSectionKind> =
      moshi.adapter(AsyncCollectionPickerSectionKind::class.java, emptySet(), "section")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "query")

  /**
   * Filled on first use; concurrent first calls may each look it up, and any of the equivalent
   * results can be kept.
   */
  @Volatile
  private var constructorRef: Constructor<GetCollectionPickerSectionRequestDto>? = null

  /**
   * The capacity of 58 is the exact length: 21 for the prefix, 36 for the class name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("GetCollectionPickerSectionRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetCollectionPickerSectionRequestDto {
    var section: AsyncCollectionPickerSectionKind? = null
    var query: String? = null
    // A set bit marks a parameter that still needs its default; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // .section.notNull()
          section = asyncCollectionPickerSectionKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("section", "section", reader)
        }
        1 -> {
          // .query
          query = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 even for an explicit JSON null, so -1 becomes 0xfffffffd; a repeated key
          // just overwrites the earlier value.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"section": S, "query": "a"} ends with mask0 at 0xfffffffd and takes the direct
    // branch, while {"section": S} leaves it at -1, so query gets its default.
    @Suppress("NAME_SHADOWING")
    return if (mask0 == 0xfffffffd.toInt()) {
      // All defaulted parameters were present, so the primary constructor suffices
      var returnedSection = section
      // An absent section fails here with missingProperty; an explicit null already failed in the
      // loop with unexpectedNull.
      if (returnedSection == null) {
        throw Util.missingProperty("section", "section", reader)
      }
      GetCollectionPickerSectionRequestDto(returnedSection, query)
    } else {
      // Reflective synthetic constructor fills in missing default values
      var constructorRef = this.constructorRef
      if (constructorRef == null) {
        constructorRef =
            GetCollectionPickerSectionRequestDto::class.java.getDeclaredConstructor(AsyncCollectionPickerSectionKind::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      }
      if (section == null) {
        throw Util.missingProperty("section", "section", reader)
      }
      constructorRef.newInstance(section, query, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetCollectionPickerSectionRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("section")
    asyncCollectionPickerSectionKindAdapter.toJson(writer, value_.section)
    writer.name("query")
    // A null query is passed to the writer as a null value; Moshi's JsonWriter leaves out the name
    // and value unless serializeNulls is on.
    nullableStringAdapter.toJson(writer, value_.query)
    writer.endObject()
  }
}
