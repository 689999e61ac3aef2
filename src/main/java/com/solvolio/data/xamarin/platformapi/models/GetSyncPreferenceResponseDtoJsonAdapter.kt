/*
 * Reads and writes GetSyncPreferenceResponseDto as a JSON object with one optional, nullable
 * member, value. fromJson clears bit 0 of mask0 when value appears and then calls the primary
 * constructor. When value is absent, the mask stays -1 and a cached constructor found by
 * reflection applies the default of null.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class GetSyncPreferenceResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GetSyncPreferenceResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "value")
    @Volatile
    private var constructorRef: Constructor<GetSyncPreferenceResponseDto>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("GetSyncPreferenceResponseDto").append(')') 
    }

    override fun fromJson(reader: JsonReader): GetSyncPreferenceResponseDto {
        var value: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped, and a repeated value overwrites the earlier
            // one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    value = nullableStringAdapter.fromJson(reader)
                    // remove 0b1 from mask for this field
                    mask0 = mask0 and 0b1.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present, so the primary constructor suffices
        if (mask0 == 0xfffffffe.toInt()) {
            // mask0 is -2 here, meaning value was present, possibly as an explicit null.
            return GetSyncPreferenceResponseDto(
                value
                )
        }
        val localConstructorRef = this.constructorRef
        return (if (localConstructorRef == null) {
            // Synthetic constructor that fills in defaults for the fields left out of the mask
            val constructorParameterTypes = arrayOf<Class<*>>(
                String::class.java, 
                Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!
            )
            // Looks up the constructor that takes value, the int mask and the marker; the lookup
            // runs again only while the cache is empty.
            GetSyncPreferenceResponseDto::class.java.getDeclaredConstructor(*constructorParameterTypes)
                .also { this.constructorRef = it }
        } else {
            localConstructorRef
        }).newInstance(
            value,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetSyncPreferenceResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A null value is written or dropped according to the writer's serializeNulls setting.
        writer.name("value")
        nullableStringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
