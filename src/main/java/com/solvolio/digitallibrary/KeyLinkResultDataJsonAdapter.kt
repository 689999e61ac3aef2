/*
 * Converts KeyLinkResultData to and from JSON with Moshi. fromJson reads the six fields by name
 * and records in a bitmask which of the two defaulted Int fields were present. It calls the
 * primary constructor when both were present, and otherwise calls the synthetic defaults
 * constructor through reflection, caching it in a volatile field. toJson always writes all six
 * names, including null values.
 */
package com.solvolio.digitallibrary

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyLinkResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<KeyLinkResultData>() {
    /**
     * The order of these names sets the index that selectName returns, so the when branches 0 to 5
     * in fromJson must keep the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion", "resourcePosition", "previewText", "indexedOffset", "indexedLength")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "indexedOffset")

    /**
     * A lazily filled cache; concurrent calls may each look up the constructor, but they store the
     * same result.
     */
    @Volatile
    private var constructorRef: Constructor<KeyLinkResultData>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("KeyLinkResultData").append(')')
    }

    override fun fromJson(reader: JsonReader): KeyLinkResultData? {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var resourcePosition: String? = null
        var previewText: String? = null
        var indexedOffset: Int? = null
        var indexedLength: Int? = null
        // All bits start set, meaning every parameter takes its default; bits 4 and 5 match the
        // parameter positions of indexedOffset and indexedLength.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> resourceId = nullableStringAdapter.fromJson(reader)
                1 -> resourceVersion = nullableStringAdapter.fromJson(reader)
                2 -> resourcePosition = nullableStringAdapter.fromJson(reader)
                3 -> previewText = nullableStringAdapter.fromJson(reader)
                4 -> {
                    indexedOffset = nullableIntAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, so an explicit null overrides the
                    // default.
                    mask1 = mask1 and 0x00000010.inv()
                }
                5 -> {
                    indexedLength = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000020.inv()
                }
                -1 -> {
                    // selectName returns -1 for names outside options, and their values are
                    // discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xffffffcf is all ones with bits 4 and 5 cleared, so this holds only when both Int keys
        // appeared. If only indexedOffset appears, the mask is 0xffffffef and the reflective path
        // lets indexedLength default.
        if (mask1 == 0xffffffcf.toInt()) {
            return KeyLinkResultData(
                resourceId = resourceId,
                resourceVersion = resourceVersion,
                resourcePosition = resourcePosition,
                previewText = previewText,
                indexedOffset = indexedOffset,
                indexedLength = indexedLength
            )
        }

        var localConstructor: Constructor<KeyLinkResultData>? = constructorRef
        if (localConstructor == null) {
            // The parameters are the six fields, then the Int mask, then the marker, matching the
            // constructor that Kotlin generates for default arguments.
            localConstructor = KeyLinkResultData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                constructorRef = it
            }
        }
        val result: KeyLinkResultData = localConstructor.newInstance(
            resourceId,
            resourceVersion,
            resourcePosition,
            previewText,
            indexedOffset,
            indexedLength,
            mask1,
            null
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value_: KeyLinkResultData?) {
        // Null values are rejected here; wrapping the adapter with nullSafe writes a JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)

        writer.name("resourceVersion")
        nullableStringAdapter.toJson(writer, value_.resourceVersion)

        writer.name("resourcePosition")
        nullableStringAdapter.toJson(writer, value_.resourcePosition)

        writer.name("previewText")
        nullableStringAdapter.toJson(writer, value_.previewText)

        writer.name("indexedOffset")
        nullableIntAdapter.toJson(writer, value_.indexedOffset)

        writer.name("indexedLength")
        nullableIntAdapter.toJson(writer, value_.indexedLength)

        writer.endObject()
    }
}
