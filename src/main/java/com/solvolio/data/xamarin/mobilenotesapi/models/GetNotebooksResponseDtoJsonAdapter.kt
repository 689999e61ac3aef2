/*
 * Converts GetNotebooksResponseDto to and from a JSON object with the single key "results", and
 * passes the list to a Moshi adapter built for List<ServiceResult<NotebookDto>>. fromJson reads
 * that key if it is present and skips any other key. A bit mask then decides between the direct
 * constructor and the cached default-argument constructor. toJson always writes the key.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetNotebooksResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetNotebooksResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    /**
     * The nested parameterized type keeps the NotebookDto argument of ServiceResult, so Moshi
     * looks up an adapter for that exact generic type rather than for a raw ServiceResult.
     */
    private val nullableListOfServiceResultOfNotebookDtoAdapter:
            JsonAdapter<List<ServiceResult<NotebookDto>>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            Types.newParameterizedType(ServiceResult::class.java, NotebookDto::class.java)),
            emptySet(), "results")

    @Volatile
    private var constructorRef: Constructor<GetNotebooksResponseDto>? = null

    override fun fromJson(reader: JsonReader): GetNotebooksResponseDto {
        var results: List<ServiceResult<NotebookDto>>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    results = nullableListOfServiceResultOfNotebookDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 means "results" was read; an absent key leaves the mask at -1, and the generated
        // constructor then uses the declared default, null.
        return if (mask0 == -2) {
            GetNotebooksResponseDto(
                results = results
            )
        } else {
            val localConstructor: Constructor<GetNotebooksResponseDto> =
                this.constructorRef ?:
                GetNotebooksResponseDto::class.java.getDeclaredConstructor(
                    List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                results,
                /* mask1 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetNotebooksResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        nullableListOfServiceResultOfNotebookDtoAdapter.toJson(writer, value_.results)
        writer.endObject()
    }

    /**
     * The capacity 45 is the exact length: 21 characters of prefix, 23 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GetNotebooksResponseDto").append(')')
    }
}
