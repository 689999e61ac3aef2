/*
 * Converts GenerateSermonAssistantResponseDto to and from a JSON object with a required responses
 * array and a required context value, both decoded by Moshi's untyped adapters. fromJson gathers
 * the two fields in any order, skipping unknown names, and builds the object after the closing
 * brace. toJson writes both fields back in a fixed order. Neither field has a default, so no mask
 * or reflective constructor is involved.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier")
public class GenerateSermonAssistantResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GenerateSermonAssistantResponseDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("responses", "context")

    /**
     * Elements are decoded without a target type, so Moshi hands back maps, lists, strings,
     * doubles or booleans.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(),
        "responses")

    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(),
        "context")

    public override fun toString(): String = "GeneratedJsonAdapter(GenerateSermonAssistantResponseDto)"

    public override fun fromJson(reader: JsonReader): GenerateSermonAssistantResponseDto {
        var responses: List<Any>? = null
        var context: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for responses or context throws here; an absent field throws
                // only when the object is built below.
                0 -> {
                    responses = listOfAnyAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("responses", "responses", reader)
                }
                1 -> {
                    context = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                            "context", reader)
                }
            }
        }
        reader.endObject()
        return GenerateSermonAssistantResponseDto(
            responses = responses ?: throw Util.missingProperty("responses", "responses", reader),
            context = context ?: throw Util.missingProperty("context", "context", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GenerateSermonAssistantResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responses")
        listOfAnyAdapter.toJson(writer, value_.responses)
        writer.name("context")
        // The untyped adapter picks its output from the runtime class of context, so a Map becomes
        // a JSON object and a List an array.
        anyAdapter.toJson(writer, value_.context)
        writer.endObject()
    }
}
