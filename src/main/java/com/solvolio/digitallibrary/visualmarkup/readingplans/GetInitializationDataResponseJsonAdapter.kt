/*
 * Converts GetInitializationDataResponse to and from JSON with Moshi. The constructor asks the
 * supplied Moshi for three delegate adapters (String, List<String> and ReadingPlanMarkerKind), and
 * fromJson and toJson reuse them on every call. fromJson reads the object key by key into nullable
 * locals. It rejects an explicit JSON null as soon as it is read and skips keys it does not know.
 * After the closing brace it throws for any property that never appeared. toJson writes all eight
 * properties in declaration order and refuses a null value.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetInitializationDataResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetInitializationDataResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match the 0 to 7
     * branches in fromJson; any key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessibilityLabel",
        "bestFormattingLocales", "bestLocale", "instanceIdentifier", "themeName", "documentId",
        "markerKind", "resourceId")

    /**
     * One String adapter serves all six string properties, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "accessibilityLabel")

    /**
     * Types.newParameterizedType builds the List<String> type at runtime, because a class literal
     * cannot carry the type argument.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "bestFormattingLocales")

    /**
     * Taken from the Moshi instance, so marker values are read and written by whatever adapter
     * that Moshi holds for ReadingPlanMarkerKind.
     */
    private val readingPlanMarkerKindAdapter: JsonAdapter<ReadingPlanMarkerKind> =
        moshi.adapter(ReadingPlanMarkerKind::class.java, emptySet(), "markerKind")

    /**
     * Returns a fixed description naming the target type; the 51 only presizes the builder.
     */
    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("GetInitializationDataResponse")
                .append(')')
        }
    }

    /**
     * Returns a fully populated response or throws, and absent and null keys fail differently. For
     * example, {"bestLocale":null} throws unexpectedNull inside the loop, while an object that
     * simply lacks bestLocale throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): GetInitializationDataResponse {
        // Each local stays null until its key is read, which is how the checks after endObject
        // detect keys that never appeared.
        var accessibilityLabel: String? = null
        var bestFormattingLocales: List<String>? = null
        var bestLocale: String? = null
        var instanceIdentifier: String? = null
        var themeName: String? = null
        var documentId: String? = null
        var markerKind: ReadingPlanMarkerKind? = null
        var resourceId: String? = null

        // Fails unless the next token opens an object; the loop ends when hasNext finds no further
        // key.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If a key appears twice, the later value replaces the earlier one, and each
                    // occurrence is checked for null.
                    accessibilityLabel = stringAdapter.fromJson(reader)
                    if (accessibilityLabel == null) {
                        throw Util.unexpectedNull("accessibilityLabel", "accessibilityLabel", reader)
                    }
                }

                1 -> {
                    bestFormattingLocales = listOfStringAdapter.fromJson(reader)
                    if (bestFormattingLocales == null) {
                        throw Util.unexpectedNull("bestFormattingLocales", "bestFormattingLocales",
                            reader)
                    }
                }

                2 -> {
                    bestLocale = stringAdapter.fromJson(reader)
                    if (bestLocale == null) {
                        throw Util.unexpectedNull("bestLocale", "bestLocale", reader)
                    }
                }

                3 -> {
                    instanceIdentifier = stringAdapter.fromJson(reader)
                    if (instanceIdentifier == null) {
                        throw Util.unexpectedNull("instanceIdentifier", "instanceIdentifier", reader)
                    }
                }

                4 -> {
                    themeName = stringAdapter.fromJson(reader)
                    if (themeName == null) {
                        throw Util.unexpectedNull("themeName", "themeName", reader)
                    }
                }

                5 -> {
                    documentId = stringAdapter.fromJson(reader)
                    if (documentId == null) {
                        throw Util.unexpectedNull("documentId", "documentId", reader)
                    }
                }

                6 -> {
                    // Only a null result is rejected here; how an unrecognised marker string is
                    // treated is left to the enum adapter.
                    markerKind = readingPlanMarkerKindAdapter.fromJson(reader)
                    if (markerKind == null) {
                        throw Util.unexpectedNull("markerKind", "markerKind", reader)
                    }
                }

                7 -> {
                    resourceId = stringAdapter.fromJson(reader)
                    if (resourceId == null) {
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                    }
                }

                -1 -> {
                    // The name and its whole value, nested objects included, are consumed so that
                    // extra keys do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consumes the closing brace; the required-key checks run only after the whole object has
        // been read.
        reader.endObject()

        // Every property is required.
        if (accessibilityLabel == null) {
            // These checks run in declaration order, so when several keys are absent only the
            // first one is reported.
            throw Util.missingProperty("accessibilityLabel", "accessibilityLabel", reader)
        }
        if (bestFormattingLocales == null) {
            throw Util.missingProperty("bestFormattingLocales", "bestFormattingLocales", reader)
        }
        if (bestLocale == null) {
            throw Util.missingProperty("bestLocale", "bestLocale", reader)
        }
        if (instanceIdentifier == null) {
            throw Util.missingProperty("instanceIdentifier", "instanceIdentifier", reader)
        }
        if (themeName == null) {
            throw Util.missingProperty("themeName", "themeName", reader)
        }
        if (documentId == null) {
            throw Util.missingProperty("documentId", "documentId", reader)
        }
        if (markerKind == null) {
            throw Util.missingProperty("markerKind", "markerKind", reader)
        }
        if (resourceId == null) {
            throw Util.missingProperty("resourceId", "resourceId", reader)
        }

        // Every local is non-null at this point, so smart casts let them pass to the non-null
        // constructor parameters.
        return GetInitializationDataResponse(
            accessibilityLabel = accessibilityLabel,
            bestFormattingLocales = bestFormattingLocales,
            bestLocale = bestLocale,
            instanceIdentifier = instanceIdentifier,
            themeName = themeName,
            documentId = documentId,
            markerKind = markerKind,
            resourceId = resourceId
        )
    }

    /**
     * Keys are always written in the declared order, whatever order the input JSON used, and none
     * is omitted because every property is non-null.
     */
    override fun toJson(writer: JsonWriter, value_: GetInitializationDataResponse?) {
        // This adapter writes only objects; writing a null response requires wrapping the adapter
        // with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessibilityLabel")
        stringAdapter.toJson(writer, value_.accessibilityLabel)
        writer.name("bestFormattingLocales")
        listOfStringAdapter.toJson(writer, value_.bestFormattingLocales)
        writer.name("bestLocale")
        stringAdapter.toJson(writer, value_.bestLocale)
        writer.name("instanceIdentifier")
        stringAdapter.toJson(writer, value_.instanceIdentifier)
        writer.name("themeName")
        stringAdapter.toJson(writer, value_.themeName)
        writer.name("documentId")
        stringAdapter.toJson(writer, value_.documentId)
        writer.name("markerKind")
        readingPlanMarkerKindAdapter.toJson(writer, value_.markerKind)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
