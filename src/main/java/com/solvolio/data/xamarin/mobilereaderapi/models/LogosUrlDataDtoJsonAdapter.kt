/*
 * Converts LogosUrlDataDto to and from JSON objects with Moshi. fromJson reads keys in any order,
 * matches each one against options by index and passes its value to the adapter for its type. It
 * records in mask0 which of the twelve properties were seen. When all twelve arrived it calls the
 * primary constructor directly; otherwise it calls Kotlin's default-arguments constructor, which
 * is looked up once by reflection and cached in constructorRef. toJson writes all twelve
 * properties in declaration order, and the adapters come from the supplied Moshi once, at
 * construction.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LogosUrlDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LogosUrlDataDto>() {

    // Cached defaults constructor, used when some properties are absent from the JSON
    @Volatile
    private var constructorRef: Constructor<LogosUrlDataDto>? = null

    /**
     * A name's position in this list is the index that selectName returns. The order must
     * therefore match branches 0 through 11 in fromJson and the bits 0x1 through 0x800 that those
     * branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId",
            "resourceVersion",
            "article",
            "position",
            "offset",
            "length",
            "percent",
            "headword",
            "headwordLanguage",
            "reference",
            "overrideReference",
            "custom")

    /**
     * One adapter serves all eight String properties, even though it is requested under the name
     * of the first one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "resourceId")

    /**
     * javaObjectType asks for the boxed Integer adapter, which accepts a JSON null and returns
     * null for offset and length.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "offset")

    /**
     * Uses the boxed Double adapter for the same reason as the Integer one, and only percent uses
     * it.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "percent")

    /**
     * The nested custom object is handled by whatever adapter Moshi resolves for CustomUrlDataDto.
     */
    private val nullableCustomUrlDataDtoAdapter: JsonAdapter<CustomUrlDataDto?> =
            moshi.adapter(CustomUrlDataDto::class.java, emptySet(), "custom")

    /**
     * The capacity of 37 is the exact label length: 21 characters of prefix, 15 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LogosUrlDataDto").append(')')
    }

    /**
     * Each property starts as null, which is also its constructor default, and is overwritten only
     * if its key appears. If a key is repeated, the last value wins.
     */
    override fun fromJson(reader: JsonReader): LogosUrlDataDto {
        var resourceId: String? = null
        var resourceVersion: String? = null
        var article: String? = null
        var position: String? = null
        var offset: Int? = null
        var length: Int? = null
        var percent: Double? = null
        var headword: String? = null
        var headwordLanguage: String? = null
        var reference: String? = null
        var overrideReference: String? = null
        var custom: CustomUrlDataDto? = null
        // The bitmask starts with all 32 bits set. Bit i is cleared when the property at options
        // index i is read, even if its JSON value is null, so a present null and an absent key
        // stay distinguishable.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    resourceId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1.inv())
                }

                1 -> {
                    resourceVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2.inv())
                }

                2 -> {
                    article = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4.inv())
                }

                3 -> {
                    position = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8.inv())
                }

                4 -> {
                    offset = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }

                5 -> {
                    length = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }

                6 -> {
                    percent = this.nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }

                7 -> {
                    headword = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80.inv())
                }

                8 -> {
                    headwordLanguage = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100.inv())
                }

                9 -> {
                    reference = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200.inv())
                }

                10 -> {
                    overrideReference = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400.inv())
                }

                11 -> {
                    custom = this.nullableCustomUrlDataDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800.inv())
                }

                -1 -> {
                    // Keys that are not in options make selectName return -1, and they are dropped
                    // together with their whole value, however deeply nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all twelve keys present, only the low 12 bits are cleared, which leaves 0xfffff000.
        // For example, JSON holding just resourceId and offset gives mask0 = -1 and ~0x1 and ~0x10
        // = 0xffffffee, so the else branch runs.
        if (mask0 == 0xfffff000.toInt()) {
            return LogosUrlDataDto(
                    resourceId = resourceId,
                    resourceVersion = resourceVersion,
                    article = article,
                    position = position,
                    offset = offset,
                    length = length,
                    percent = percent,
                    headword = headword,
                    headwordLanguage = headwordLanguage,
                    reference = reference,
                    overrideReference = overrideReference,
                    custom = custom
            )
        } else {
            // This signature, with the twelve properties plus an int mask and a
            // DefaultConstructorMarker, is the constructor Kotlin provides for default arguments.
            // It substitutes the default for each parameter whose bit is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LogosUrlDataDto> = this.constructorRef ?:
                    LogosUrlDataDto::class.java.getDeclaredConstructor(java.lang.String::class.java,
                            java.lang.String::class.java, java.lang.String::class.java,
                            java.lang.String::class.java, java.lang.Integer::class.java,
                            java.lang.Integer::class.java, java.lang.Double::class.java,
                            java.lang.String::class.java, java.lang.String::class.java,
                            java.lang.String::class.java, java.lang.String::class.java,
                            CustomUrlDataDto::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Concurrent first calls may each perform the lookup, and any of the results
                // serves equally well. The volatile write makes the cached constructor visible to
                // other threads.
                this.constructorRef = it
            }
            // mask0 is passed whole, and the trailing null fills the marker parameter, which
            // serves only to tell this constructor apart from the others.
            return localConstructor.newInstance(
                    resourceId,
                    resourceVersion,
                    article,
                    position,
                    offset,
                    length,
                    percent,
                    headword,
                    headwordLanguage,
                    reference,
                    overrideReference,
                    custom,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all twelve keys in declaration order. Whether a null property appears as a null entry
     * or is left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LogosUrlDataDto?) {
        // A null top-level value is rejected; callers that need to write null must go through
        // nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        this.nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceVersion")
        this.nullableStringAdapter.toJson(writer, value_.resourceVersion)
        writer.name("article")
        this.nullableStringAdapter.toJson(writer, value_.article)
        writer.name("position")
        this.nullableStringAdapter.toJson(writer, value_.position)
        writer.name("offset")
        this.nullableIntAdapter.toJson(writer, value_.offset)
        writer.name("length")
        this.nullableIntAdapter.toJson(writer, value_.length)
        writer.name("percent")
        this.nullableDoubleAdapter.toJson(writer, value_.percent)
        writer.name("headword")
        this.nullableStringAdapter.toJson(writer, value_.headword)
        writer.name("headwordLanguage")
        this.nullableStringAdapter.toJson(writer, value_.headwordLanguage)
        writer.name("reference")
        this.nullableStringAdapter.toJson(writer, value_.reference)
        writer.name("overrideReference")
        this.nullableStringAdapter.toJson(writer, value_.overrideReference)
        writer.name("custom")
        this.nullableCustomUrlDataDtoAdapter.toJson(writer, value_.custom)
        writer.endObject()
    }
}
