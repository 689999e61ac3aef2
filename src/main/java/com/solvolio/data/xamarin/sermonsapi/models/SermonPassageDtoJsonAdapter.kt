/*
 * Reads and writes SermonPassageDto as a JSON object with three optional keys. Keys may come in
 * any order and are matched against an option table, and each key that is read clears a bit in a
 * mask. The mask decides whether the plain constructor or Kotlin's default-argument constructor
 * builds the result. The second constructor is looked up once by reflection and cached.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonPassageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonPassageDto>() {
    /**
     * Index order here sets both the when branch and the mask bit in fromJson: reference is bit 0,
     * resource bit 1 and options bit 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "resource",
            "options")

    private val nullableSermonReferenceDtoAdapter: JsonAdapter<SermonReferenceDto?> =
            moshi.adapter(SermonReferenceDto::class.java, emptySet(), "reference")

    private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
            moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

    private val nullableSermonPassageOptionsDtoAdapter: JsonAdapter<SermonPassageOptionsDto?> =
            moshi.adapter(SermonPassageOptionsDto::class.java, emptySet(), "options")

    /**
     * Filled lazily on the first fromJson call that lacks a key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<SermonPassageDto>? = null

    /**
     * 21 characters for "GeneratedJsonAdapter(", 16 for "SermonPassageDto" and 1 for ")" make
     * exactly 38.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SermonPassageDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SermonPassageDto {
        reader.beginObject()
        var reference: SermonReferenceDto? = null
        var resource: SermonResourceDto? = null
        var options: SermonPassageOptionsDto? = null
        // All bits start set, meaning all three properties count as absent until their keys are
        // read.
        var mask0 = -1
        while (reader.hasNext()) {
            // The local variable named options shadows the field, so this.options is needed to
            // reach the name table.
            when (reader.selectName(this.options)) {
                0 -> {
                    reference = nullableSermonReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    resource = nullableSermonResourceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    options = nullableSermonPassageOptionsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0 to 2 cleared, which happens only when all three keys were
        // read.
        if (mask0 == 0xfffffff8.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return SermonPassageDto(
                    reference = reference,
                    resource = resource,
                    options = options
            )
        } else {
            // Parameters are the three property types, then the int mask and
            // DefaultConstructorMarker of Kotlin's default-argument constructor.
            val localConstructor: Constructor<SermonPassageDto> = this.constructorRef ?:
                    SermonPassageDto::class.java.getDeclaredConstructor(SermonReferenceDto::class.java,
                            SermonResourceDto::class.java, SermonPassageOptionsDto::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // With JSON holding only "reference", mask0 is 0xfffffffe, so resource and options
            // take their defaults. Since SermonPassageDto defaults every property to null, this
            // gives the same values as passing the nulls directly.
            return localConstructor.newInstance(
                    reference,
                    resource,
                    options,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes all three names, including those whose values are null, handing each value to
     * its nested adapter.
     */
    override fun toJson(writer: JsonWriter, value_: SermonPassageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        nullableSermonReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("resource")
        nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
        writer.name("options")
        nullableSermonPassageOptionsDtoAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
