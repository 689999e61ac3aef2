/*
 * Converts SuggestTopicReadingPlanRequestDto to and from a JSON object with keys resourceId, query
 * and language, using a String adapter for the two required keys and a nullable one for language.
 * fromJson reads keys in any order, skips unknown ones, and records in a bit mask whether language
 * appeared. That mask picks either the plain constructor or a reflectively found constructor that
 * fills in the class's declared default for language. toJson emits the keys in a fixed order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuggestTopicReadingPlanRequestDtoJsonAdapter(moshi: Moshi) :
        JsonAdapter<SuggestTopicReadingPlanRequestDto>() {

    /**
     * selectName gives the index of a matched key in this order (0 resourceId, 1 query, 2
     * language), or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "query",
            "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "resourceId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<SuggestTopicReadingPlanRequestDto>? = null

    override fun toString(): String {
        // The capacity equals the exact length of the text built: 21 + 33 + 1 = 55.
        return buildString(55) {
            append("GeneratedJsonAdapter(").append("SuggestTopicReadingPlanRequestDto").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SuggestTopicReadingPlanRequestDto {
        reader.beginObject()
        var resourceId: String? = null
        var query: String? = null
        var language: String? = null
        // All bits start set, meaning every parameter takes its default; clearing bit 2 (value 4)
        // marks language as supplied, even when the supplied value is null.
        var `mask$0`: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required key throws at once, and a repeated key keeps its last
                // value.
                0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("resourceId", "resourceId", reader)
                1 -> query = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query",
                        "query", reader)
                2 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    // Clear the default bit for "language" since it was given explicitly.
                    `mask$0` = `mask$0` and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With language present, the mask is exactly 0xfffffffb and the primary constructor runs;
        // when language is absent, the mask stays -1.
        if (`mask$0` == 0xfffffffb.toInt()) {
            return SuggestTopicReadingPlanRequestDto(
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId",
                        reader),
                query = query ?: throw Util.missingProperty("query", "query", reader),
                language = language
            )
        } else {
            val localConstructor: Constructor<SuggestTopicReadingPlanRequestDto> =
                    this.constructorRef ?: SuggestTopicReadingPlanRequestDto::class.java
                            .getDeclaredConstructor(String::class.java, String::class.java,
                                    String::class.java, Integer.TYPE,
                                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The mask, with its language bit still set, makes this constructor use the class's
            // default for language; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                query ?: throw Util.missingProperty("query", "query", reader),
                language,
                `mask$0`,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SuggestTopicReadingPlanRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("query")
        stringAdapter.toJson(writer, value_.query)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.endObject()
    }
}
