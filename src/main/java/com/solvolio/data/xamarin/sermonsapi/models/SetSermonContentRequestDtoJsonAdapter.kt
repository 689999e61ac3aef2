/*
 * Reads and writes SetSermonContentRequestDto as a JSON object with keys id and content. It uses a
 * nullable string adapter for id and Moshi's adapter for SermonContentDto for the nested object.
 * Absent keys are tracked in a bit mask, so the defaults constructor, found once by reflection and
 * cached, fills them.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SetSermonContentRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SetSermonContentRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "content"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    /**
     * Nested content is delegated entirely, so its shape and failures come from whatever adapter
     * Moshi supplies for SermonContentDto.
     */
    private val nullableSermonContentDtoAdapter: JsonAdapter<SermonContentDto?> =
        moshi.adapter(
            SermonContentDto::class.java,
            emptySet(), "content"
        )

    @Volatile
    private var constructorRef: Constructor<SetSermonContentRequestDto>? = null

    /**
     * Capacity 48 equals the result's length: 20 + 1 + 26 + 1 characters.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter").append('(').append("SetSermonContentRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SetSermonContentRequestDto {
        var id: String? = null
        var content: SermonContentDto? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for id clears the bit too, so null is passed explicitly rather
                    // than as the default.
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    content = nullableSermonContentDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives -4. A body holding only content leaves mask0 at -2, so the
        // reflective constructor applies the null default for id.
        if (mask0 == -4) {
            return SetSermonContentRequestDto(
                id,
                content,
            )
        } else {
            // The elvis looks up and stores the constructor only while the cache is empty; later
            // reads reuse it.
            val localConstructor = constructorRef
                ?: SetSermonContentRequestDto::class.java.getDeclaredConstructor(String::class.java, SermonContentDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            return localConstructor.newInstance(
                id,
                content,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SetSermonContentRequestDto?) {
        // Null input throws; nullSafe() must wrap the adapter for it to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("content")
        nullableSermonContentDtoAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
