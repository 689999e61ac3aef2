/*
 * Converts FindBooksResponseDto to and from a JSON object holding an "items" list of
 * ResourceInfoDto and a "next" string, each through its own Moshi adapter. fromJson records the
 * keys it saw in a bit mask. When either key is absent, it builds the object through Kotlin's
 * default-argument constructor, which it looks up by reflection once and keeps in a volatile
 * field. toJson writes both keys back with the same adapters.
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
 * Reads and writes FindBooksResponseDto instances as JSON.
 */
public class FindBooksResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FindBooksResponseDto>() {
    /**
     * Index 0 is "items" (mask bit 0) and index 1 is "next" (bit 1).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items", "next")

    private val nullableListOfResourceInfoDtoAdapter: JsonAdapter<List<ResourceInfoDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ResourceInfoDto::class.java),
        emptySet(),
        "items",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "next",
    )

    @Volatile
    private var constructorRef: Constructor<FindBooksResponseDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FindBooksResponseDto)"

    override fun fromJson(reader: JsonReader): FindBooksResponseDto {
        var ctorMask = -1

        var items: List<ResourceInfoDto>? = null
        var next: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = nullableListOfResourceInfoDtoAdapter.fromJson(reader)
                    ctorMask = ctorMask and -2
                }
                1 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    ctorMask = ctorMask and -3
                }
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both keys present gives -1 and -2 and -3 = -4. With only "items" present the mask is -3:
        // bit 1 stays set, so next takes its default.
        return when (ctorMask) {
            -4 -> FindBooksResponseDto(
                items,
                next,
            )
            else -> {
                // Some properties were missing from the JSON; the synthetic constructor
                // fills them with their default values according to the mask.
                val localConstructorRef = this.constructorRef ?: FindBooksResponseDto::class.java
                    .getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

                // The arguments follow the getDeclaredConstructor signature: items, next, the
                // mask, then null for the marker parameter. A different order would make the
                // reflective call fail.
                localConstructorRef.newInstance(
                    items,
                    next,
                    ctorMask,
                    null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindBooksResponseDto?) {
        // Refuses null; wrap this adapter with nullSafe() to emit JSON null.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }

        writer.beginObject()
        writer.name("items")
        nullableListOfResourceInfoDtoAdapter.toJson(writer, value_.items)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value_.next)
        writer.endObject()
    }
}
