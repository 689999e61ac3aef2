/*
 * Converts ResourceInfoDto to and from JSON objects for Moshi. The adapters for each field type
 * are obtained once at construction and are reused in both directions. fromJson matches each key
 * against a fixed name table and keeps the last value seen. It also records in a bit mask which
 * optional keys appeared. It then builds the object with the primary constructor when every
 * optional key appeared, or otherwise through a cached reflective constructor that fills in
 * defaults. toJson writes all nine fields in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ResourceInfoDto>() {
    /**
     * The key order here fixes the indexes that selectName returns and that the branches in
     * fromJson use, so reordering names requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "version", "title",
            "abbreviatedTitle", "cover", "authors", "type", "series", "availability")

    /**
     * Shared by id and title. fromJson checks its results for null, so a JSON null for either key
     * becomes an error instead of a value.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by version, abbreviatedTitle and series, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "version")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
            moshi.adapter(ImageDto::class.java, emptySet(), "cover")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "authors")

    private val nullableResourceTypeDtoAdapter: JsonAdapter<ResourceTypeDto?> =
            moshi.adapter(ResourceTypeDto::class.java, emptySet(), "type")

    private val nullableListOfResourceAvailabilityAdapter:
            JsonAdapter<List<ResourceAvailability>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ResourceAvailability::class.java), emptySet(), "availability")

    /**
     * Caches the defaults constructor after the first lookup and is volatile so other threads see
     * the stored reference. Two first calls that race may both look it up, which only repeats the
     * work.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceInfoDto>? = null

    /**
     * The 37 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ResourceInfoDto").append(')')
    }

    /**
     * Reads one JSON object. It skips unknown keys, lets a repeated key overwrite its earlier
     * value, and throws if id or title is absent or null.
     */
    override fun fromJson(reader: JsonReader): ResourceInfoDto {
        var id: String? = null
        var version: String? = null
        var title: String? = null
        var abbreviatedTitle: String? = null
        var cover: ImageDto? = null
        var authors: List<String>? = null
        var type: ResourceTypeDto? = null
        var series: String? = null
        var availability: List<ResourceAvailability>? = null
        // All bits start set. Each optional parameter owns the bit at its parameter position
        // (version 1, abbreviatedTitle 3, cover 4, authors 5, type 6, series 7, availability 8),
        // and that bit is cleared when its key is read, even if the value is null. Bits 0 (id) and
        // 2 (title) are never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue must follow skipName so the reader lands on the next key rather
                    // than on the unknown key's value.
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> {
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    cover = nullableImageDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    type = nullableResourceTypeDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    series = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    availability = nullableListOfResourceAvailabilityAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE05 has every bit set except bits 1 and 3 to 8, which means all seven optional
        // keys were present. For example, an object with only id, title and version leaves mask at
        // 0xFFFFFFFD. Bits 3 to 8 stay set, so the else branch runs.
        if (mask == 0xFFFFFE05.toInt()) {
            // All parameters with defaults were set, so call the constructor directly.
            return ResourceInfoDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                abbreviatedTitle = abbreviatedTitle,
                cover = cover,
                authors = authors,
                type = type,
                series = series,
                availability = availability
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ResourceInfoDto> =
                    this.constructorRef ?:
                    ResourceInfoDto::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java,
                            ImageDto::class.java, List::class.java, ResourceTypeDto::class.java,
                            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // Each set bit in mask tells the defaults constructor to use the declared default
            // (null) for that parameter instead of the passed value. The trailing null fills the
            // marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                version,
                title ?: throw Util.missingProperty("title", "title", reader),
                abbreviatedTitle,
                cover,
                authors,
                type,
                series,
                availability,
                mask,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Throws on a null value instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All nine names are written in a fixed order. For null optional fields the nullable
        // adapters receive null, and whether the name and null appear in the output depends on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
        writer.name("cover")
        nullableImageDtoAdapter.toJson(writer, value_.cover)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value_.authors)
        writer.name("type")
        nullableResourceTypeDtoAdapter.toJson(writer, value_.type)
        writer.name("series")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.name("availability")
        nullableListOfResourceAvailabilityAdapter.toJson(writer, value_.availability)
        writer.endObject()
    }
}
