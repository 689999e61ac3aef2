/*
 * Converts GetPresenterContentResponseDto to and from JSON with Moshi's streaming reader and
 * writer. fromJson matches each name against options and passes the content value to
 * nullableStringAdapter. It records in mask0 whether content appeared. After endObject it calls
 * either the plain constructor or a cached reflective constructor that applies the Kotlin default
 * for an absent parameter. toJson emits the content name followed by its value through the same
 * string adapter.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetPresenterContentResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetPresenterContentResponseDto>() {
    /**
     * selectName returns index 0 when the name is content and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    @Volatile
    private var constructorRef: Constructor<GetPresenterContentResponseDto>? = null

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("GetPresenterContentResponseDto").append(')') }

    override fun fromJson(reader: JsonReader): GetPresenterContentResponseDto {
        var content: String? = null
        // All bits start set. Clearing bit 0 marks content as read from JSON, so a bit still set
        // means that parameter must take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and (1 shl 0).inv()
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
        // If content was read, mask0 equals 0xfffffffe and a direct constructor call is enough. An
        // empty object {} leaves mask0 at -1 and takes the reflective path, so content gets its
        // null default.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetPresenterContentResponseDto(
                content = content)
        } else {
            // Looks up the Kotlin constructor that takes the property, an int bitmask and the
            // marker class. Set bits in the mask tell it which parameters to replace with their
            // declared defaults.
            val localConstructor: Constructor<GetPresenterContentResponseDto> = this.constructorRef
                ?: GetPresenterContentResponseDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                content,
                mask0,
                null)
        }
    }

    /**
     * Throws on a null value instead of writing JSON null. Callers that need null output wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GetPresenterContentResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
