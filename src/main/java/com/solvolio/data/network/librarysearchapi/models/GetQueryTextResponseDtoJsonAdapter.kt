package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [GetQueryTextResponseDto].
 *
 * @property nullableStringAdapter The [JsonAdapter] for [String?].
 * @property options The [JsonReader.Options] describing the JSON structure.
 */
class GetQueryTextResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetQueryTextResponseDto>() {
    /**
     * There is a single known key, so selectName returns 0 for "queryText" and -1 for any other
     * name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("queryText")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "queryText"
    )

    /**
     * Cached reflective handle to the defaults constructor; it is only needed when "queryText" is
     * missing from the JSON.
     */
    @Volatile private var constructorRef: Constructor<GetQueryTextResponseDto>? = null

    /**
     * 45 is 21 characters of prefix, 23 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetQueryTextResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetQueryTextResponseDto {
        var queryText: String? = null
        // Each bit still set marks a property absent from the JSON, so its default is used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra response fields
                    // don't make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null still clears bit 0, so it is stored as null rather than replaced by
                // the default.
                0 -> { queryText = nullableStringAdapter.fromJson(reader); mask = mask and 1.inv() }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, so it means "queryText" was present. An empty object
        // leaves the mask at -1 and falls through to the defaults constructor.
        if (mask == -2) {
            return GetQueryTextResponseDto(
                queryText = queryText
            )
        }
        val ctor = constructorRef ?: GetQueryTextResponseDto::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the DefaultConstructorMarker slot of Kotlin's synthetic
        // constructor.
        return ctor.newInstance(queryText, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: GetQueryTextResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("queryText")
        nullableStringAdapter.toJson(writer, value_.queryText)
        writer.endObject()
    }
}
