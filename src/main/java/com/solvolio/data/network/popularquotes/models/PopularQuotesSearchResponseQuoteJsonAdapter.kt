/*
 * Converts PopularQuotesSearchResponseQuote to and from JSON with Moshi. fromJson reads the object
 * once and keeps each known field in a nullable local, so the fields may come in any order. It
 * builds the quote only at the end, and every field is both required and non-null. toJson writes
 * all six fields in declaration order. It sends the strings to one shared adapter and each list to
 * an adapter Moshi builds for that element type.
 */
package com.solvolio.data.network.popularquotes.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class PopularQuotesSearchResponseQuoteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PopularQuotesSearchResponseQuote>() {
  /**
   * The position in this table is the index selectName returns. Reordering these names means
   * reordering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "language", "text",
      "richText", "attributions", "resourceTextRanges")

  /**
   * This one String adapter serves id, language, text and richText, even though it is requested
   * under the name id.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * The element type is given through Types.newParameterizedType, because List<ReferenceWithTitle>
   * cannot be expressed as a plain class literal.
   */
  private val listOfReferenceWithTitleAdapter:
      JsonAdapter<List<ReferenceWithTitle>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ReferenceWithTitle::class.java), emptySet(), "attributions")

  private val listOfQuoteResourceTextRangeAdapter:
      JsonAdapter<List<QuoteResourceTextRange>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      QuoteResourceTextRange::class.java), emptySet(), "resourceTextRanges")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("PopularQuotesSearchResponseQuote").append(')') }

  public override fun fromJson(reader: JsonReader): PopularQuotesSearchResponseQuote {
    var id: String? = null
    var language: String? = null
    var text: String? = null
    var richText: String? = null
    var attributions: List<ReferenceWithTitle>? = null
    var resourceTextRanges: List<QuoteResourceTextRange>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one, and no error is raised.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws at once with the field's name, rather than falling
          // through to the missing-property check below.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
        }
        2 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        3 -> {
          richText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richText",
              "richText", reader)
        }
        4 -> {
          // An empty array is accepted and gives an empty list. Only null or absence fails.
          attributions = listOfReferenceWithTitleAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attributions", "attributions", reader)
        }
        5 -> {
          resourceTextRanges = listOfQuoteResourceTextRangeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resourceTextRanges", "resourceTextRanges", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays. This leaves
          // the reader on the next name, so extra server fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are evaluated in order. If several fields are absent, the error names the first of
    // them in the sequence id, language, text, richText, attributions, resourceTextRanges.
    return PopularQuotesSearchResponseQuote(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        richText = richText ?: throw Util.missingProperty("richText", "richText", reader),
        attributions = attributions ?: throw Util.missingProperty("attributions", "attributions",
            reader),
        resourceTextRanges = resourceTextRanges ?: throw Util.missingProperty("resourceTextRanges",
            "resourceTextRanges", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value_`: PopularQuotesSearchResponseQuote?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six names are always written, so empty lists come out as [] rather than being omitted.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value_`.id)
    writer.name("language")
    stringAdapter.toJson(writer, `value_`.language)
    writer.name("text")
    stringAdapter.toJson(writer, `value_`.text)
    writer.name("richText")
    stringAdapter.toJson(writer, `value_`.richText)
    writer.name("attributions")
    listOfReferenceWithTitleAdapter.toJson(writer, `value_`.attributions)
    writer.name("resourceTextRanges")
    listOfQuoteResourceTextRangeAdapter.toJson(writer, `value_`.resourceTextRanges)
    writer.endObject()
  }
}
