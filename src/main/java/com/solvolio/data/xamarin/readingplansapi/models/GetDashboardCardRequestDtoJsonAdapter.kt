/*
 * Reads and writes GetDashboardCardRequestDto as a JSON object with a single "today" field.
 * fromJson walks the object's names and records in a bit mask whether "today" appeared. It then
 * picks either the plain constructor or the Kotlin constructor for default arguments. toJson
 * writes the name and lets the string adapter write the value. The reflected constructor is looked
 * up on first need and cached in constructorRef.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetDashboardCardRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetDashboardCardRequestDto>() {
    /**
     * selectName returns 0 for "today"; any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("today")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "today")

    /**
     * Volatile so a constructor cached by one thread is seen by others; concurrent first calls
     * merely repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetDashboardCardRequestDto>? = null

    override fun toString(): String = buildString(48) {
            append("GeneratedJsonAdapter(").append("GetDashboardCardRequestDto").append(')') }

    override fun fromJson(reader: JsonReader): GetDashboardCardRequestDto {
        var today: String? = null
        // All bits set means no parameter seen yet; reading "today" clears bit 0, giving -1 and
        // not 1 = -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    today = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means "today" was present, so the ordinary constructor takes the value read, null
        // included.
        if (mask0 == -2) {
            return GetDashboardCardRequestDto(
                today = today
            )
        } else {
            // When "today" is absent the mask stays -1, and Kotlin's default-argument constructor
            // uses the still-set bit 0 to apply the declared default; the trailing null fills its
            // marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            GetDashboardCardRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                today,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GetDashboardCardRequestDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("today")
        // A null today is passed on as null; with Moshi's default writer settings the name and the
        // null are then dropped.
        nullableStringAdapter.toJson(writer, value.today)
        writer.endObject()
    }
}
