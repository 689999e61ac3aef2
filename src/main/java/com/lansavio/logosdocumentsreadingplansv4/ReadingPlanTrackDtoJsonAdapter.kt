/*
 * Reads and writes ReadingPlanTrackDto, whose only key is an optional list of reference strings.
 * fromJson records in a one-bit mask whether the references key appeared. It uses the plain
 * constructor if it did and the cached synthetic defaults constructor if not. toJson writes the
 * list through a parameterized List<String> adapter.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [ReadingPlanTrackDto]; [references] is optional (null when absent).
 * @property options JSON field names for selectName.
 * @property nullableListOfStringAdapter List adapter for references.
 */
class ReadingPlanTrackDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanTrackDto>() {

    @Volatile
    private var constructorRef: Constructor<ReadingPlanTrackDto>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("references")
    /**
     * A parameterized type is needed because List::class.java alone loses the String element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "references"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ReadingPlanTrackDto)"

    override fun fromJson(reader: JsonReader): ReadingPlanTrackDto {
        reader.beginObject()
        var references: List<String>? = null
        // Bit 0 stays set until references is read; an explicit null still clears it.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { references = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0b1.inv() }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, meaning the key was present, even if its value was null.
        if (mask == -2) {
            return ReadingPlanTrackDto(references)
        }
        // The key was absent: call the synthetic defaults constructor with the mask of missing properties.
        val localConstructor: Constructor<ReadingPlanTrackDto> = this.constructorRef
            ?: ReadingPlanTrackDto::class.java.getDeclaredConstructor(
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A mask of -1 here makes the constructor apply the default for references, which is null.
        return localConstructor.newInstance(references, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanTrackDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null list passes to the nullable adapter, so the writer's serializeNulls setting
        // decides whether the key is emitted.
        writer.name("references")
        nullableListOfStringAdapter.toJson(writer, value.references)
        writer.endObject()
    }
}
