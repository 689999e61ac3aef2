/*
 * Reads and writes OriginalTextDto, whose five fields are all optional. fromJson reads each known
 * key through a nullable adapter and clears that field's bit in a mask. The two String fields
 * share one adapter, and the two Boolean fields share another. If all five keys appeared, the
 * plain constructor runs. Otherwise a cached Kotlin default-argument constructor is called with
 * the mask so that absent fields take their defaults. toJson always writes all five keys in
 * declaration order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OriginalTextDtoJsonAdapter(moshi: Moshi) : JsonAdapter<OriginalTextDto>() {
    /**
     * Positions 0 to 4 here match the branches in fromJson and the mask bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "text",
        "isRtl",
        "transliteration",
        "info",
        "shouldAutoExpand",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    /**
     * javaObjectType requests the boxed Boolean, so this adapter accepts a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRtl")

    private val nullableListOfOriginalTextInfoDtoAdapter: JsonAdapter<List<OriginalTextInfoDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, OriginalTextInfoDto::class.java),
            emptySet(),
            "info",
        )

    /**
     * Filled by the first fromJson call that misses a key. A race at most repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<OriginalTextDto>? = null

    override fun fromJson(reader: JsonReader): OriginalTextDto {
        var text: String? = null
        var isRtl: Boolean? = null
        var transliteration: String? = null
        var info: List<OriginalTextInfoDto>? = null
        var shouldAutoExpand: Boolean? = null
        // Each parameter's bit is cleared once its field is read; set bits get their default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike in required-field adapters, a JSON null is stored as null here and
                    // still clears the bit.
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    isRtl = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    transliteration = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    info = nullableListOfOriginalTextInfoDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    shouldAutoExpand = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Clearing bits 1, 2, 4, 8 and 16 from -1 leaves -32, so this branch requires all five
        // keys.
        return if (mask == -32) {
            OriginalTextDto(
                text = text,
                isRtl = isRtl,
                transliteration = transliteration,
                info = info,
                shouldAutoExpand = shouldAutoExpand,
            )
        } else {
            val localConstructor = constructorRef ?: run {
                // Parameter types must match the constructor exactly: the two Booleans are boxed,
                // followed by the int mask and the default-constructor marker.
                val ctor = OriginalTextDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    java.lang.Boolean::class.java,
                    String::class.java,
                    List::class.java,
                    java.lang.Boolean::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = ctor
                ctor
            }
            // For example, if only text arrived, mask is -2, so bits 2 through 16 stay set and
            // those four parameters take their defaults. The marker is passed as null.
            localConstructor.newInstance(
                text,
                isRtl,
                transliteration,
                info,
                shouldAutoExpand,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: OriginalTextDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("isRtl")
        nullableBooleanAdapter.toJson(writer, value.isRtl)
        writer.name("transliteration")
        nullableStringAdapter.toJson(writer, value.transliteration)
        writer.name("info")
        // Null fields go to the nullable adapters as they are, so whether the key appears depends
        // on the writer's null serialization setting.
        nullableListOfOriginalTextInfoDtoAdapter.toJson(writer, value.info)
        writer.name("shouldAutoExpand")
        nullableBooleanAdapter.toJson(writer, value.shouldAutoExpand)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OriginalTextDto)"
}
