/*
 * Converts FindBiblesResponseDto to and from a JSON object whose only recognized key is "items", a
 * list of ResourceInfoDto handled by a Moshi list adapter. fromJson records in a bit mask whether
 * "items" appeared, and the mask picks either the plain constructor or Kotlin's default-argument
 * constructor, which is found by reflection once and then cached.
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
 * Reads and writes FindBiblesResponseDto instances as JSON.
 */
public class FindBiblesResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FindBiblesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val nullableListOfResourceInfoDtoAdapter: JsonAdapter<List<ResourceInfoDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ResourceInfoDto::class.java),
        emptySet(),
        "items",
    )

    @Volatile
    private var constructorRef: Constructor<FindBiblesResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FindBiblesResponseDto)"

    override fun fromJson(reader: JsonReader): FindBiblesResponseDto {
        // Starts with every bit set, so each parameter counts as missing until its key is read.
        var ctorMask = -1

        var items: List<ResourceInfoDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfResourceInfoDtoAdapter.fromJson(reader)
                    // -2 is ~1, so this clears bit 0; an explicit JSON null also clears it and
                    // passes null instead of the default.
                    ctorMask = ctorMask and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -2 means "items" was seen, so the ordinary constructor works; otherwise the
        // mask stays -1 and the reflective path runs.
        return when (ctorMask) {
            -2 -> FindBiblesResponseDto(
                items,
            )
            else -> {
                // Some properties were missing from the JSON; the synthetic constructor
                // fills them with their default values according to the mask.
                val localConstructorRef = this.constructorRef ?: FindBiblesResponseDto::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

                localConstructorRef.newInstance(
                    items,
                    ctorMask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindBiblesResponseDto?) {
        if (value_ == null) {
            // Null input is refused here; wrapping this adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("items")
        nullableListOfResourceInfoDtoAdapter.toJson(writer, value_.items)
        writer.endObject()
    }
}
