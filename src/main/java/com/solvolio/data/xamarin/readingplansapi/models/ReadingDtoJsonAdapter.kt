/*
 * Decodes and encodes ReadingDto as a JSON object, using Moshi-provided adapters for the strings
 * and the optional track index. fromJson collects the seven keys in any order and records in a
 * bitmask which of the five defaulted fields appeared. When all five were present it calls the
 * plain constructor; otherwise it calls a cached reflective defaults constructor that fills in the
 * rest. toJson writes all seven keys in declaration order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingDto>() {

    /**
     * The indices that selectName returns follow this order and also serve as bit positions in
     * mask0: longTitle is bit 1, shortTitle bit 2, reference bit 4, textRange bit 5 and trackIndex
     * bit 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "longTitle",
        "shortTitle",
        "resourceId",
        "reference",
        "textRange",
        "trackIndex"
    )
    /**
     * The string adapters are shared by nullability, not by field name: stringAdapter serves title
     * and resourceId, and nullableStringAdapter serves the four optional strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "longTitle")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "trackIndex")
    /**
     * Looked up lazily on the first partial decode and then reused; volatile makes the cached
     * value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ReadingDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReadingDto)"

    override fun fromJson(reader: JsonReader): ReadingDto {
        reader.beginObject()
        var title: String? = null
        var longTitle: String? = null
        var shortTitle: String? = null
        var resourceId: String? = null
        var reference: String? = null
        var textRange: String? = null
        var trackIndex: Int? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required fields reject an explicit null at once and never touch mask0, so their
                // bits 0 and 3 are never treated as defaults.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> {
                    longTitle = nullableStringAdapter.fromJson(reader)
                    // A present key clears its bit even when its value is null, so an explicit
                    // null replaces the default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    shortTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    resourceId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                }
                4 -> {
                    reference = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    textRange = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    trackIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // 118 is 2+4+16+32+64, so -119 means every defaulted field was present. For example, JSON
        // with only title, resourceId and longTitle leaves mask0 at -3 and takes the reflective
        // path.
        if (mask0 == -119) {
            return ReadingDto(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                longTitle = longTitle,
                shortTitle = shortTitle,
                resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                reference = reference,
                textRange = textRange,
                trackIndex = trackIndex,
            )
        }
        // The parameter list mirrors the Kotlin synthetic defaults constructor: the seven
        // properties, then an int mask whose set bits request defaults, then a marker argument
        // passed as null.
        val localConstructor = constructorRef ?: ReadingDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Absent required keys fail here with missingProperty, only after the whole object has
        // been read.
        return localConstructor.newInstance(
            title ?: throw Util.missingProperty("title", "title", reader),
            longTitle,
            shortTitle,
            resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
            reference,
            textRange,
            trackIndex,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReadingDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values are passed to the writer, and the writer's null-serialization
        // setting decides whether their keys are kept.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("longTitle")
        nullableStringAdapter.toJson(writer, value_.longTitle)
        writer.name("shortTitle")
        nullableStringAdapter.toJson(writer, value_.shortTitle)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("reference")
        nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("textRange")
        nullableStringAdapter.toJson(writer, value_.textRange)
        writer.name("trackIndex")
        nullableIntAdapter.toJson(writer, value_.trackIndex)
        writer.endObject()
    }
}
