/*
 * Converts between JSON objects and PopularQuotesSearchResultsQuote for Moshi. The delegate
 * adapters for strings and for the two list types are resolved once from the Moshi instance and
 * shared by every call. fromJson collects each known key into a local nullable slot and skips
 * unknown keys. Only after the whole object is consumed does it check that all six slots were
 * filled. A key that appears with JSON null fails at once, while a key that never appears fails
 * when the result is built.
 */
package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.network.popularquotes.models.ReferenceWithTitle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PopularQuotesSearchResultsQuoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PopularQuotesSearchResultsQuote>() {
    /**
     * The indexes 0 to 5 returned by selectName follow this order, so adding or reordering a key
     * means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "language", "text",
            "richText", "attributions", "resourceTextRangesWithOwnership")

    /**
     * One string adapter is shared by id, language, text and richText, since all four have the
     * same type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val listOfReferenceWithTitleAdapter: JsonAdapter<List<ReferenceWithTitle>> =
            moshi.adapter<List<ReferenceWithTitle>>(Types.newParameterizedType(List::class.java,
            ReferenceWithTitle::class.java), emptySet(), "attributions")

    private val listOfResourceTextRangeWithOwnershipAdapter:
            JsonAdapter<List<ResourceTextRangeWithOwnership>> =
            moshi.adapter<List<ResourceTextRangeWithOwnership>>(Types.newParameterizedType(List::class.java,
            ResourceTextRangeWithOwnership::class.java), emptySet(), "resourceTextRangesWithOwnership")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("PopularQuotesSearchResultsQuote").append(')')
    }

    override fun fromJson(reader: JsonReader): PopularQuotesSearchResultsQuote {
        // All slots start null so the final checks can tell a missing key from a present one; a
        // key repeated in the JSON overwrites the value read earlier.
        var id: String? = null
        var language: String? = null
        var text: String? = null
        var richText: String? = null
        var attributions: List<ReferenceWithTitle>? = null
        var resourceTextRangesWithOwnership: List<ResourceTextRangeWithOwnership>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Rejecting null here ties the error to the offending key, so {"id":null} fails at
                // id instead of being reported later as a missing property.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
                        "language", reader)
                2 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                3 -> richText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("richText",
                        "richText", reader)
                4 -> attributions = listOfReferenceWithTitleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("attributions", "attributions", reader)
                5 -> resourceTextRangesWithOwnership =
                        listOfResourceTextRangeWithOwnershipAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("resourceTextRangesWithOwnership",
                                "resourceTextRangesWithOwnership", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName alone would leave the value unread for the next hasNext and
                    // selectName, so the value is consumed as well.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, ready for the next
        // element of an enclosing array or object.
        reader.endObject()
        // For {"id":"q1","language":"en","text":"t","richText":"r","attributions":[]} the loop
        // ends with resourceTextRangesWithOwnership still null, so construction throws a
        // missing-property error naming that key.
        return PopularQuotesSearchResultsQuote(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                language = language ?: throw Util.missingProperty("language", "language", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                richText = richText ?: throw Util.missingProperty("richText", "richText", reader),
                attributions = attributions ?: throw Util.missingProperty("attributions", "attributions", reader),
                resourceTextRangesWithOwnership = resourceTextRangesWithOwnership ?:
                        throw Util.missingProperty("resourceTextRangesWithOwnership",
                                "resourceTextRangesWithOwnership", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PopularQuotesSearchResultsQuote?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in declaration order, because none of the properties can be null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("language")
        stringAdapter.toJson(writer, value_.language)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("richText")
        stringAdapter.toJson(writer, value_.richText)
        writer.name("attributions")
        listOfReferenceWithTitleAdapter.toJson(writer, value_.attributions)
        writer.name("resourceTextRangesWithOwnership")
        listOfResourceTextRangeWithOwnershipAdapter.toJson(writer,
                value_.resourceTextRangesWithOwnership)
        writer.endObject()
    }
}
