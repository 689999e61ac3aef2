/*
 * Reads and writes ResourceMetadataDto as JSON using child adapters that Moshi supplies once at
 * construction. fromJson matches keys against a fixed options table and gathers the values into
 * locals. It then calls either the plain constructor or the cached defaults constructor, depending
 * on which optional keys appeared. toJson emits all seven keys in declaration order.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceMetadataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResourceMetadataDto>() {
    /**
     * Each name's index is both its selectName result and its constructor parameter position, and
     * the mask bits below rely on that match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "availability", "coverImageUrl",
        "abbreviatedTitle", "title", "isPrintLibrary", "isBible")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "resourceId")

    private val resourceAvailabilityAdapter: JsonAdapter<ResourceAvailability> =
        moshi.adapter(ResourceAvailability::class.java, emptySet(), "availability")

    /**
     * Unlike stringAdapter, this adapter's type lets coverImageUrl and abbreviatedTitle keep a
     * JSON null. resourceId and title reject one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "coverImageUrl")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrintLibrary")

    /**
     * Cached after the first reflective lookup. It is volatile so that other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceMetadataDto>? = null

    override fun fromJson(reader: JsonReader): ResourceMetadataDto {
        var resourceId: String? = null
        var availability: ResourceAvailability? = null
        var coverImageUrl: String? = null
        var abbreviatedTitle: String? = null
        var title: String? = null
        var isPrintLibrary: Boolean? = null
        var isBible: Boolean? = null
        // Bits 2, 3, 5 and 6 match the parameters that have defaults, and each read clears its own
        // bit. resourceId, availability and title have no bit and are checked for null instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resourceId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resourceId", "resourceId", reader)
                }
                1 -> {
                    availability = resourceAvailabilityAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("availability", "availability", reader)
                }
                2 -> {
                    coverImageUrl = nullableStringAdapter.fromJson(reader)
                    // coverImageUrl is parameter 2, hence bit 2 (0x4). A JSON null still clears
                    // the bit, which gives the same null the default would.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    abbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // title sits between optional fields but is required, so bit 4 is never
                    // cleared. That is why the expected mask 0xffffff93 still has bit 4 set.
                    title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "title", reader)
                }
                5 -> {
                    isPrintLibrary = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isBible = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                else -> {
                }
            }
        }
        reader.endObject()
        // 0xffffff93 is -1 with bits 2, 3, 5 and 6 (0x6c) cleared. If isBible is absent, bit 6
        // stays set, the mask is 0xffffffd3, and the defaults constructor fills isBible with null.
        if (mask0 == 0xffffff93.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceMetadataDto(
                resourceId = resourceId ?:
                    throw Util.missingProperty("resourceId", "resourceId", reader),
                availability = availability ?:
                    throw Util.missingProperty("availability", "availability", reader),
                coverImageUrl = coverImageUrl,
                abbreviatedTitle = abbreviatedTitle,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                isPrintLibrary = isPrintLibrary,
                isBible = isBible
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceMetadataDto> = this.constructorRef ?:
                ResourceMetadataDto::class.java.getDeclaredConstructor(String::class.java,
                ResourceAvailability::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Passes the seven fields, then the mask, then null for the marker. Required fields
            // are checked before the call because the mask governs only the defaulted ones.
            return localConstructor.newInstance(
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                availability ?:
                    throw Util.missingProperty("availability", "availability", reader),
                coverImageUrl,
                abbreviatedTitle,
                title ?: throw Util.missingProperty("title", "title", reader),
                isPrintLibrary,
                isBible,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing null, so nullable positions need nullSafe(). All
     * seven names are written even when their values are null.
     */
    override fun toJson(writer: JsonWriter, value: ResourceMetadataDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        stringAdapter.toJson(writer, value.resourceId)
        writer.name("availability")
        resourceAvailabilityAdapter.toJson(writer, value.availability)
        writer.name("coverImageUrl")
        nullableStringAdapter.toJson(writer, value.coverImageUrl)
        writer.name("abbreviatedTitle")
        nullableStringAdapter.toJson(writer, value.abbreviatedTitle)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("isPrintLibrary")
        nullableBooleanAdapter.toJson(writer, value.isPrintLibrary)
        writer.name("isBible")
        nullableBooleanAdapter.toJson(writer, value.isBible)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: 21 for the prefix, 19 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ResourceMetadataDto").append(')')
    }
}
