/*
 * Reads and writes AutocompleteItemDto as a JSON object with five keys, each value handled by an
 * adapter fetched from Moshi at construction. All five properties are required and non-null. An
 * explicit JSON null for any key throws immediately through Util.unexpectedNull. A key still
 * absent when the object ends throws through Util.missingProperty, so no default-constructor path
 * is needed. Unknown keys are skipped, and writing emits the five keys in declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AutocompleteItemDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AutocompleteItemDto>() {

    /**
     * selectName returns indices 0 to 4 in this key order, and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "reportKey",
        "title",
        "icon",
        "subtitles",
        "score"
    )

    private val reportKeyDtoAdapter: JsonAdapter<ReportKeyDto> =
        moshi.adapter(ReportKeyDto::class.java, emptySet(), "reportKey")

    /**
     * Only title uses this String adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val reportIconKindAdapter: JsonAdapter<ReportIconKind> =
        moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "subtitles")

    /**
     * The adapter uses the primitive double type, while the local score in fromJson is a boxed
     * Double? so that a missing key can be detected.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "score")

    override fun toString(): String = "GeneratedJsonAdapter(${"AutocompleteItemDto"})"

    override fun fromJson(reader: JsonReader): AutocompleteItemDto {
        // Every local starts as null, so the final constructor call can tell which keys never
        // appeared.
        var reportKey: ReportKeyDto? = null
        var title: String? = null
        var icon: ReportIconKind? = null
        var subtitles: List<String>? = null
        var score: Double? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Null is rejected while reading rather than at construction, so the error carries
                // the reader's current JSON path.
                0 -> reportKey = reportKeyDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reportKey", "reportKey", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> icon = reportIconKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> subtitles = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subtitles", "subtitles", reader)
                4 -> score = doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("score", "score", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // Any absent key throws; for example, an object that lacks only score still fails, because
        // no property has a default.
        return AutocompleteItemDto(
            reportKey = reportKey ?: throw Util.missingProperty("reportKey", "reportKey", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            subtitles = subtitles ?: throw Util.missingProperty("subtitles", "subtitles", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutocompleteItemDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("reportKey")
        reportKeyDtoAdapter.toJson(writer, value_.reportKey)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        reportIconKindAdapter.toJson(writer, value_.icon)
        writer.name("subtitles")
        listOfStringAdapter.toJson(writer, value_.subtitles)
        writer.name("score")
        doubleAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
