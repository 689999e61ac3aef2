/*
 * Converts CalendarDto to and from JSON with Moshi. fromJson reads the keys in any order into
 * local variables. It then builds the object either directly or through the Kotlin defaults
 * constructor, depending on which optional keys appeared. toJson writes every property back in a
 * fixed order. The delegate adapters and the reflectively found constructor are kept as fields and
 * reused across calls.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CalendarDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CalendarDto>() {
    /**
     * selectName returns a key's position in this list, so the when branches 0 to 4 in fromJson
     * depend on this exact order; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "kind",
        "defaultHolidayRegion", "isOptOut")

    /**
     * Shared by id, title and kind; the null checks after each read reject a JSON null for these
     * required fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "defaultHolidayRegion")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isOptOut")

    @Volatile
    private var constructorRef: Constructor<CalendarDto>? = null

    /**
     * Capacity 33 is the exact length of the result: 21 characters of prefix, 11 of class name and
     * 1 closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CalendarDto").append(')') }

    override fun fromJson(reader: JsonReader): CalendarDto {
        var id: String? = null
        var title: String? = null
        var kind: String? = null
        var defaultHolidayRegion: String? = null
        var isOptOut: Boolean? = null
        // Bit mask for the defaults constructor, where a set bit means use that parameter's
        // default. It starts as all ones. The branches clear bit 3 for defaultHolidayRegion and
        // bit 4 for isOptOut whenever the key is present, even with a JSON null value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present key with a JSON null value fails here as an unexpected null, while
                    // an absent key is reported after the loop as a missing property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                2 -> {
                    kind = stringAdapter.fromJson(reader)
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                3 -> {
                    defaultHolidayRegion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    isOptOut = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra server fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe7 is all ones with bits 3 and 4 (0x18) cleared, so this matches only when both
        // optional keys appeared. For example, JSON with only id, title and kind leaves mask0 at
        // -1 and takes the reflective branch.
        if (mask0 == 0xffffffe7.toInt()) {
            // All parameters with defaults were set, we can call the constructor directly
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            if (kind == null) {
                throw Util.missingProperty("kind", "kind", reader)
            }
            return CalendarDto(
                    id = id,
                    title = title,
                    kind = kind,
                    defaultHolidayRegion = defaultHolidayRegion,
                    isOptOut = isOptOut
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CalendarDto> = this.constructorRef ?:
            CalendarDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor looked up above takes the five properties, then the int mask and a
            // marker argument passed as null. Required keys must still be present on this path,
            // because only the last two parameters have defaults.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            }
            if (kind == null) {
                throw Util.missingProperty("kind", "kind", reader)
            }
            // Both defaults in CalendarDto are null and absent locals are also null, so the object
            // built here equals what a direct call would give.
            return localConstructor.newInstance(
                    id,
                    title,
                    kind,
                    defaultHolidayRegion,
                    isOptOut,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value is rejected rather than written; callers wrap this adapter with nullSafe() to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value: CalendarDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("kind")
        stringAdapter.toJson(writer, value.kind)
        // Optional properties are always passed to the writer, even when null; whether a null
        // reaches the output depends on the writer's serializeNulls setting.
        writer.name("defaultHolidayRegion")
        nullableStringAdapter.toJson(writer, value.defaultHolidayRegion)
        writer.name("isOptOut")
        nullableBooleanAdapter.toJson(writer, value.isOptOut)
        writer.endObject()
    }
}
