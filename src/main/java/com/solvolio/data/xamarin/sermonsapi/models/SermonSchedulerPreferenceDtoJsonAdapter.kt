/*
 * Moshi adapter for SermonSchedulerPreferenceDto: fromJson requires key, reads val as an untyped
 * value and skips unknown names, while toJson writes both names. When val is absent the
 * default-argument constructor is found by reflection and cached; otherwise the primary
 * constructor is called.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonSchedulerPreferenceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SermonSchedulerPreferenceDto>() {
    private val options: Options = Options.of("key", "val")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "key")
    /**
     * Moshi's adapter for Any yields maps, lists, strings, Double numbers, booleans or null, so a
     * numeric preference arrives as a Double.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "val")

    @Volatile
    private var constructorRef: Constructor<SermonSchedulerPreferenceDto>? = null

    /**
     * Capacity 50 equals the length of GeneratedJsonAdapter(SermonSchedulerPreferenceDto): 21 + 28
     * + 1.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("SermonSchedulerPreferenceDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SermonSchedulerPreferenceDto {
        var key: String? = null
        var `val`: Any? = null
        // Only bit 1, for val, is ever cleared; key has no default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit null key throws unexpectedNull; an absent key throws
                    // missingProperty after the object ends.
                    if (key == null) {
                        throw Util.unexpectedNull("key", "key", reader)
                    }
                }
                1 -> {
                    `val` = nullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Example: {"key":"k","val":3} clears bit 1, giving 0xfffffffd and the direct constructor;
        // {"key":"k"} leaves mask at -1, so val takes its null default through the reflective
        // constructor below.
        if (mask == 0xfffffffd.toInt()) {
            if (key != null) {
                return SermonSchedulerPreferenceDto(
                    key = key,
                    `val` = `val`
                )
            } else {
                throw Util.missingProperty("key", "key", reader)
            }
        }
        val localConstructor: Constructor<SermonSchedulerPreferenceDto> = this.constructorRef ?:
                SermonSchedulerPreferenceDto::class.java.getDeclaredConstructor(String::class.java,
            Any::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(key ?: throw Util.missingProperty("key", "key",
            reader), `val`, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SermonSchedulerPreferenceDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("val")
        nullableAnyAdapter.toJson(writer, value_.`val`)
        writer.endObject()
    }
}
