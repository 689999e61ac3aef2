/*
 * Reads and writes SeriesResourceCollectionDto as a JSON object with keys series and displayTitle.
 * It follows the same pattern as the neighbouring collection adapters: series is required, the
 * optional displayTitle is tracked by an int mask, and a defaults constructor cached in
 * constructorRef is used when displayTitle is absent.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SeriesResourceCollectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesResourceCollectionDto>() {
    /**
     * Index 0 selects series and 1 selects displayTitle; unlisted keys yield -1 and are skipped
     * along with their values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series",
        "displayTitle"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "series")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayTitle")

    @Volatile
    private var constructorRef: Constructor<SeriesResourceCollectionDto>? = null

    /**
     * 49 is 21 for GeneratedJsonAdapter(, plus 27 for SeriesResourceCollectionDto, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SeriesResourceCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SeriesResourceCollectionDto {
        var series: String? = null
        var displayTitle: String? = null
        // Bit 1 is cleared once displayTitle is read; a set bit makes the constructor use its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for series throws unexpectedNull here; an absent key is caught
                    // later by missingProperty.
                    series = stringAdapter.fromJson(reader) ?: throw unexpectedNull("series",
                        "series", reader)
                }
                1 -> {
                    displayTitle = nullableStringAdapter.fromJson(reader)
                    // Clearing bit value 2 from -1 gives -3. Because the default here is null, an
                    // explicit null and an absent key build equal objects.
                    mask = -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With mask -3 every defaulted parameter was read, so the plain constructor is enough and
        // no reflection is needed.
        if (mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return SeriesResourceCollectionDto(
                series ?: throw missingProperty("series", "series", reader),
                displayTitle
            )
        } else {
            val localConstructor: Constructor<SeriesResourceCollectionDto> =
                this.constructorRef ?:
                    SeriesResourceCollectionDto::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: {"series":"s","extra":1} skips extra and keeps mask -1, so this call yields
            // series s with displayTitle null from the default.
            return localConstructor.newInstance(
                series ?: throw missingProperty("series", "series", reader),
                displayTitle,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SeriesResourceCollectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        // Keys are written in the order series, then displayTitle, whatever order they were read
        // in.
        writer.name("series")
        stringAdapter.toJson(writer, value_.series)
        writer.name("displayTitle")
        nullableStringAdapter.toJson(writer, value_.displayTitle)
        writer.endObject()
    }
}
