/*
 * Converts UpdatePassageListRequestDto to and from a JSON object with the keys id, title and
 * resourceIds. fromJson walks the object once and stores the value of each known key. It clears
 * that key's bit in a mask and skips unknown keys. If all three keys appeared, it calls the normal
 * constructor. Otherwise it passes the mask to the Kotlin default-argument constructor, which is
 * found by reflection and cached, so absent keys take the class's defaults. toJson always writes
 * all three keys in the same order.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdatePassageListRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdatePassageListRequestDto>() {
    /**
     * selectName returns a key's index in this list (id 0, title 1, resourceIds 2), or -1 for any
     * other key, so reordering this list means reordering the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
        "resourceIds")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "resourceIds")

    @Volatile
    private var constructorRef: Constructor<UpdatePassageListRequestDto>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("UpdatePassageListRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdatePassageListRequestDto {
        var id: String? = null
        var title: String? = null
        var resourceIds: List<String>? = null
        // All bits start set, and bits 0, 1 and 2 are cleared when id, title and resourceIds are
        // read. A key read as JSON null still clears its bit, so an explicit null overrides any
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resourceIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // If only title is present, mask0 is 0xfffffffd rather than 0xfffffff8, so the set bits 0
        // and 2 make id and resourceIds fall back to their defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return UpdatePassageListRequestDto(
                id = id,
                title = title,
                resourceIds = resourceIds
            )
        }
        val localConstructor: Constructor<UpdatePassageListRequestDto>? = constructorRef
        val constructorToUse: Constructor<UpdatePassageListRequestDto>
        // Concurrent first calls may each look up the constructor, and either result is an
        // equivalent constructor.
        if (localConstructor == null) {
            constructorToUse =
                    UpdatePassageListRequestDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructorToUse
        } else {
            constructorToUse = localConstructor
        }
        return constructorToUse.newInstance(
            id,
            title,
            resourceIds,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdatePassageListRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("resourceIds")
        nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
        writer.endObject()
    }
}
