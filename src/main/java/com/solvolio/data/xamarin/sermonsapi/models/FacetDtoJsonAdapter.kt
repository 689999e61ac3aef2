/*
 * Reads and writes FacetDto as a JSON object with the keys field, label, terms and more, using one
 * Moshi adapter per value type taken from the Moshi instance at construction. fromJson stores each
 * matched value in a local and builds FacetDto only after the object ends, so all four keys are
 * required and none may be null. toJson writes the same four keys back in a fixed order.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FacetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FacetDto>() {
  /**
   * selectName returns a key's position in this list, so this order fixes the branch numbers 0 to
   * 3 in fromJson; reordering one without the other mismatches fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("field", "label", "terms",
      "more")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "field")

  private val listOfFacetTermDtoAdapter: JsonAdapter<List<FacetTermDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FacetTermDto::class.java),
      emptySet(), "terms")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "more")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("FacetDto").append(')') }

  override fun fromJson(reader: JsonReader): FacetDto {
    var field_: String? = null
    var label: String? = null
    var terms: List<FacetTermDto>? = null
    var more: Boolean? = null
    reader.beginObject()
    // A key repeated in the input overwrites the earlier value, so the last occurrence wins; an
    // explicit JSON null for any key fails at once through unexpectedNull.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            field_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("field_",
                "field", reader)
        }
        1 -> {
            label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
                reader)
        }
        2 -> {
            terms = listOfFacetTermDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
                "terms", reader)
        }
        3 -> {
            more = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("more", "more",
                reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipName consumes only the unknown key; the value must be skipped too, or the next
            // selectName would land on it.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after endObject, so a missing key is reported once the whole
    // object has been consumed.
    return FacetDto(
        field = field_ ?: throw Util.missingProperty("field_", "field", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader),
        more = more ?: throw Util.missingProperty("more", "more", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FacetDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("field")
    stringAdapter.toJson(writer, value_.field)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("terms")
    listOfFacetTermDtoAdapter.toJson(writer, value_.terms)
    writer.name("more")
    booleanAdapter.toJson(writer, value_.more)
    writer.endObject()
  }
}
