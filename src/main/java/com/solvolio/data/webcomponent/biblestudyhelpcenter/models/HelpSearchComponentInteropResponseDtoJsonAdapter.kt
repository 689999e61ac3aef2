package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Boilerplate for [JsonAdapter] to convert [HelpSearchComponentInteropResponseDto] to JSON and vice versa.
 */
class HelpSearchComponentInteropResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HelpSearchComponentInteropResponseDto>() {

    /**
     * Names of the JSON properties read by this adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "results",
        "nextResults",
        "resourceMetadatas",
        "failed",
    )

    /**
     * JSON Reader and Writer for [results][HelpSearchComponentInteropResponseDto.results].
     */
    private val resultsAdapter: JsonAdapter<List<HelpSearchResultDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HelpSearchResultDto::class.java,
            ),
            emptySet(),
            "results",
        )

    /**
     * JSON Reader and Writer for [nextResults][HelpSearchComponentInteropResponseDto.nextResults].
     */
    private val nextResultsAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "nextResults",
        )

    /**
     * JSON Reader and Writer for [resourceMetadatas][HelpSearchComponentInteropResponseDto.resourceMetadatas].
     */
    private val resourceMetadatasAdapter: JsonAdapter<List<ResourceMetadataDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ResourceMetadataDto::class.java,
            ),
            emptySet(),
            "resourceMetadatas",
        )

    /**
     * JSON Reader and Writer for [failed][HelpSearchComponentInteropResponseDto.failed].
     */
    private val failedAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "failed",
        )

    /**
     * Constructor used when default values are needed for any of the [HelpSearchComponentInteropResponseDto]
     * object properties.
     */
    @Volatile
    private var constructorRef: Constructor<HelpSearchComponentInteropResponseDto>? = null

    /**
     * 59 is the exact final length: 21 characters of prefix, 37 of class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(")
        append("HelpSearchComponentInteropResponseDto")
        append(')')
    }

    /**
     * Converts from JSON to [HelpSearchComponentInteropResponseDto].
     *
     * @param reader The current JSON reader.
     *
     * @return A completed [HelpSearchComponentInteropResponseDto] object.
     */
    override fun fromJson(
        reader: JsonReader
    ): HelpSearchComponentInteropResponseDto {
        var results: List<HelpSearchResultDto>? = null
        var nextResults: String? = null
        var resourceMetadatas: List<ResourceMetadataDto>? = null
        var failed: Boolean? = null
        // the bit of each optional property that was read is cleared
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so both the name and its value
                    // must be skipped. Unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // parse "results" property
                0 -> {
                    // An explicit null throws here. A missing key is reported only after the
                    // object ends, by missingProperty.
                    results = resultsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("results", "results", reader)
                }

                // parse "nextResults" property
                1 -> {
                    nextResults = nextResultsAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so null is passed instead of the
                    // declared default.
                    mask = mask and 0b0010.inv()
                }

                // parse "resourceMetadatas" property
                2 -> {
                    resourceMetadatas = resourceMetadatasAdapter.fromJson(reader)
                    mask = mask and 0b0100.inv()
                }

                // parse "failed" property
                3 -> {
                    failed = failedAdapter.fromJson(reader)
                    mask = mask and 0b1000.inv()
                }
            }
        }
        reader.endObject()

        // check if all property values are present
        if (mask == 0b1110.inv()) {
            // Reached only when nextResults, resourceMetadatas and failed were all read, clearing
            // bits 1 to 3. Bit 0 belongs to results, which has no default and is never cleared.
            return HelpSearchComponentInteropResponseDto(
                results = results ?: throw Util.missingProperty("results", "results", reader),
                nextResults = nextResults,
                resourceMetadatas = resourceMetadatas,
                failed = failed,
            )
        }

        // return with constructor and default values
        val localConstructor = constructorRef
            ?: HelpSearchComponentInteropResponseDto::class.java.getDeclaredConstructor(
                List::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                // The parameter types above must follow the declaration order, then the Int mask
                // and the marker. Two first calls may both look it up, and either stored
                // Constructor behaves the same.
                constructorRef = it
            }
        // The synthetic constructor takes the values, then the mask, then a null marker. Each set
        // bit makes it use that parameter's declared default. For example, a body with only
        // results and failed leaves bits 1 and 2 set, so nextResults and resourceMetadatas get
        // their defaults.
        return localConstructor.newInstance(
            results ?: throw Util.missingProperty("results", "results", reader),
            nextResults,
            resourceMetadatas,
            failed,
            mask,
            null,
        )
    }

    /**
     * Converts from [HelpSearchComponentInteropResponseDto] to JSON.
     *
     * @param writer The current JSON writer.
     * @param value_ The [HelpSearchComponentInteropResponseDto] object.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: HelpSearchComponentInteropResponseDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // Every property is written in this fixed order. A null value is written as JSON null,
        // which the writer omits along with its name unless it serializes nulls.
        writer.name("results")
        resultsAdapter.toJson(writer, value_.results )

        writer.name("nextResults")
        nextResultsAdapter.toJson(writer, value_.nextResults )

        writer.name("resourceMetadatas")
        resourceMetadatasAdapter.toJson(writer, value_.resourceMetadatas )

        writer.name("failed")
        failedAdapter.toJson(writer, value_.failed )

        writer.endObject()
    }
}
