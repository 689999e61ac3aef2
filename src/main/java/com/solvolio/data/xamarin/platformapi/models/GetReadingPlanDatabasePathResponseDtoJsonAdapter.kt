/*
 * Converts GetReadingPlanDatabasePathResponseDto to and from a JSON object with the single key
 * path, which is read and written through a nullable String adapter. fromJson skips unknown keys
 * and clears bit 0 of a mask when path is read, even as JSON null. With the bit cleared, it calls
 * the constructor directly. Otherwise it looks up the default-argument constructor once, caches it
 * in the volatile field and passes the mask, so path takes the class's default. toJson always
 * writes path.
 */
package com.solvolio.data.xamarin.platformapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetReadingPlanDatabasePathResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetReadingPlanDatabasePathResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("path")

    /**
     * A JSON null for path is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "path")

    @Volatile
    private var constructorRef: Constructor<GetReadingPlanDatabasePathResponseDto>? = null

    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetReadingPlanDatabasePathResponseDto")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GetReadingPlanDatabasePathResponseDto {
        var path: String? = null
        // The value -1 sets every bit. For {"path":"a"} it becomes 0xfffffffe and matches the
        // check below, while for {} it stays -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    path = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return GetReadingPlanDatabasePathResponseDto(
                path = path
            )
        }
        val localConstructor: Constructor<GetReadingPlanDatabasePathResponseDto>? =
            constructorRef
        val constructorToUse:
                Constructor<GetReadingPlanDatabasePathResponseDto>
        if (localConstructor == null) {
            constructorToUse =
                GetReadingPlanDatabasePathResponseDto::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = constructorToUse
        } else {
            constructorToUse = localConstructor
        }
        // The trailing null fills the marker parameter that the default-argument constructor's
        // signature requires.
        return constructorToUse.newInstance(
            path,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetReadingPlanDatabasePathResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)
        writer.endObject()
    }
}
