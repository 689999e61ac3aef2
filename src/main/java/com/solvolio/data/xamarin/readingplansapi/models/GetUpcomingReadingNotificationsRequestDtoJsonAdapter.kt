/*
 * Moshi adapter that converts between GetUpcomingReadingNotificationsRequestDto and a JSON object
 * with "daysAhead" and "testDelaySeconds". One shared nullable-Int adapter reads and writes both
 * values. fromJson clears one mask bit for each key it sees. It uses the primary constructor when
 * both keys were present, and otherwise the reflected defaults constructor, which it caches in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetUpcomingReadingNotificationsRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetUpcomingReadingNotificationsRequestDto>() {
    /**
     * Option indices 0 and 1 must match the when branches in fromJson, so reordering these names
     * would swap the two fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "daysAhead",
        "testDelaySeconds")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "daysAhead")

    @Volatile
    private var constructorRef: Constructor<GetUpcomingReadingNotificationsRequestDto>? = null

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("GetUpcomingReadingNotificationsRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetUpcomingReadingNotificationsRequestDto {
        var daysAhead: Int? = null
        var testDelaySeconds: Int? = null
        // Bit 0 stands for daysAhead and bit 1 for testDelaySeconds, and any bit still set after
        // the loop means that parameter takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    daysAhead = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    testDelaySeconds = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives 0xfffffffc. With only daysAhead present the mask is 0xfffffffe,
        // which fails this test, so the defaults constructor then fills testDelaySeconds because
        // bit 1 is still set.
        if (mask0 == 0xfffffffc.toInt()) {
            return GetUpcomingReadingNotificationsRequestDto(
                daysAhead = daysAhead,
                testDelaySeconds = testDelaySeconds
            )
        }
        val localConstructor = this.constructorRef ?: GetUpcomingReadingNotificationsRequestDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
            // The reference is cached so later partial objects skip the reflective lookup, and
            // @Volatile makes it visible to other threads.
            this.constructorRef = it
        }
        return localConstructor.newInstance(daysAhead,
            testDelaySeconds,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: GetUpcomingReadingNotificationsRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("daysAhead")
        // For null values, whether the key appears in the output depends on the writer's
        // null-serialization setting.
        nullableIntAdapter.toJson(writer, value.daysAhead)
        writer.name("testDelaySeconds")
        nullableIntAdapter.toJson(writer, value.testDelaySeconds)
        writer.endObject()
    }
}
