/*
 * Converts ArticleIdDto to and from a JSON object with the keys resource, name, saved, position
 * and special. Reading matches each key against a fixed option list, passes its value to a
 * per-type adapter, and clears one bit of an int mask per key seen. If all five keys appeared, the
 * plain constructor runs; otherwise the mask goes to Kotlin's default-arguments constructor, which
 * is looked up by reflection and then cached. Writing emits the keys in one fixed order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleIdDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ArticleIdDto>() {
    /**
     * selectName returns an index into this list, so its order must match the when branches and
     * the mask bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("resource", "name", "saved", "position", "special")

    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> =
        moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")
    /**
     * The name and saved fields share this adapter, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableSpecialArticleAdapter: JsonAdapter<SpecialArticle?> =
        moshi.adapter(SpecialArticle::class.java, emptySet(), "special")
    private val nullablePositionIdDtoAdapter: JsonAdapter<PositionIdDto?> =
        moshi.adapter(PositionIdDto::class.java, emptySet(), "position")

    /**
     * This is filled on the first parse that lacks a key. If two threads race here, each stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleIdDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ArticleIdDto)"

    override fun fromJson(reader: JsonReader): ArticleIdDto {
        reader.beginObject()
        var resource: ResourceIdDto? = null
        var name: String? = null
        var saved: String? = null
        var position: PositionIdDto? = null
        var special: SpecialArticle? = null
        // The mask starts with all bits set, and bit n is cleared once key n is read. A key sent
        // as explicit null still clears its bit and yields null. A repeated key overwrites the
        // earlier value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, including nested
                    // objects, instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    saved = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    position = nullablePositionIdDtoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    special = nullableSpecialArticleAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // Every field was present, so no defaults are needed
        if (mask == 0x1f.inv()) {
            return ArticleIdDto(resource, name, saved, position, special)
        }
        // This path runs when any key was missing. If only name and saved arrived, mask is ~6, so
        // bits 0, 3 and 4 are set and resource, position and special take their defaults.
        val localConstructor: Constructor<ArticleIdDto> =
            constructorRef
                ?: ArticleIdDto::class.java.getDeclaredConstructor(
                    ResourceIdDto::class.java,
                    String::class.java,
                    String::class.java,
                    PositionIdDto::class.java,
                    SpecialArticle::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
        return localConstructor.newInstance(
            resource,
            name,
            saved,
            position,
            special,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: ArticleIdDto?,
    ) {
        // The null check comes before beginObject, so nothing partial is written.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("saved")
        nullableStringAdapter.toJson(writer, value_.saved)
        writer.name("position")
        nullablePositionIdDtoAdapter.toJson(writer, value_.position)
        writer.name("special")
        nullableSpecialArticleAdapter.toJson(writer, value_.special)
        writer.endObject()
    }
}
