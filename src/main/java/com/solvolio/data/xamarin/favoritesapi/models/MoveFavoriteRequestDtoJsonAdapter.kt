/*
 * Maps MoveFavoriteRequestDto to and from JSON with a required string id and a nullable
 * newParentId that has a constructor default. While reading, a bit mask records which defaulted
 * parameters were present. When all were present, the plain constructor is used; otherwise
 * Kotlin's default-argument constructor, looked up once by reflection and cached, fills in the
 * rest.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoveFavoriteRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MoveFavoriteRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "newParentId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "newParentId")

    /**
     * Lazily cached default-argument constructor; two threads may both look it up, and each stores
     * the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MoveFavoriteRequestDto>? = null

    override fun fromJson(reader: JsonReader): MoveFavoriteRequestDto {
        var id: String? = null
        var newParentId: String? = null
        // All bits set means no defaulted parameter was seen yet; clearing bit 1 (0xfffffffd)
        // marks newParentId, parameter index 1, as supplied, even when its JSON value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    newParentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","newParentId":null} clears bit 1 and takes this branch, while
        // {"id":"a"} leaves mask0 at -1 and goes through the reflective constructor, which applies
        // the default for newParentId.
        return if (mask0 == 0xfffffffd.toInt()) {
            MoveFavoriteRequestDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                newParentId = newParentId
            )
        } else {
            // The default-argument constructor takes the declared parameters, then the int mask,
            // then a marker argument that is passed as null.
            val localConstructor: Constructor<MoveFavoriteRequestDto> = this.constructorRef ?:
            MoveFavoriteRequestDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                newParentId,
                mask0,
                null
            )
        }
    }

    /**
     * The newParentId key is always named; whether a null value is actually emitted depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: MoveFavoriteRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("newParentId")
        nullableStringAdapter.toJson(writer, value_.newParentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("MoveFavoriteRequestDto").append(')')
    }
}
