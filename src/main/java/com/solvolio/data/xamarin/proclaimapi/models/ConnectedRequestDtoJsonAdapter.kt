/*
 * Reads and writes ConnectedRequestDto as a JSON object with one optional success key. fromJson
 * walks the object's names and records in mask0 which constructor parameters it read. If every
 * parameter was read, it calls the plain constructor. Otherwise it calls Kotlin's default-argument
 * constructor, which is looked up by reflection once and cached in constructorRef. toJson writes
 * the single key back.
 */
package com.solvolio.data.xamarin.proclaimapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConnectedRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectedRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success")

    /**
     * Uses the boxed Boolean type, so a JSON null reads back as a Kotlin null instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "success")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others; a race between
     * threads can only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectedRequestDto>? = null

    /**
     * Capacity 41 is 21 characters of prefix, plus 19 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ConnectedRequestDto").append(')')
        }

    override fun fromJson(reader: JsonReader): ConnectedRequestDto? {
        var success: Boolean? = null
        // Each set bit marks a parameter that was not read and should take its default; starting
        // at -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    success = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A value of -2 means only bit 0 was cleared, so success was read (an explicit null
        // counts), and the plain constructor is enough; for input {} the mask stays -1.
        return if (mask0 == -2) {
            ConnectedRequestDto(
                success = success
            )
        } else {
            // The default-argument constructor takes the field values, then the mask whose set
            // bits select defaults, then a marker argument that is passed as null.
            val localConstructor: Constructor<ConnectedRequestDto> = this.constructorRef ?:
                ConnectedRequestDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                success,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of being written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ConnectedRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }
}
