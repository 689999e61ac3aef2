/*
 * Converts GetReadingPlanDatabasePathRequestDto to and from a JSON object with the single key
 * placeholder. fromJson skips unknown keys and uses a non-null String adapter, so a JSON null for
 * placeholder fails instead of reaching the non-null property. A bit mask records whether the key
 * appeared. If it did, the constructor is called directly. If not, a cached reflective
 * default-argument constructor lets the property keep its declared default. toJson always writes
 * the key.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanDatabasePathRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanDatabasePathRequestDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("placeholder")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "placeholder")

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanDatabasePathRequestDto>? = null

    override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanDatabasePathRequestDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GetReadingPlanDatabasePathRequestDto {
        var placeholder: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null here throws a JsonDataException naming the property and the reader's
                    // path, before the mask bit is cleared.
                    placeholder = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("placeholder", "placeholder", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The bit is cleared only after a non-null read, so the !! below cannot fail on this path.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetReadingPlanDatabasePathRequestDto(
                placeholder = placeholder!!
            )
        }
        val localConstructor: Constructor<GetReadingPlanDatabasePathRequestDto>? = constructorRef
        val constructorToUse: Constructor<GetReadingPlanDatabasePathRequestDto>
        if (localConstructor == null) {
            constructorToUse = GetReadingPlanDatabasePathRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructorToUse
        } else {
            constructorToUse = localConstructor
        }
        // For {} the mask is still -1, so bit 0 tells the default-argument constructor to use the
        // declared default instead of the null passed here.
        return constructorToUse.newInstance(
            placeholder,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanDatabasePathRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("placeholder")
        stringAdapter.toJson(writer, value_.placeholder)
        writer.endObject()
    }
}
