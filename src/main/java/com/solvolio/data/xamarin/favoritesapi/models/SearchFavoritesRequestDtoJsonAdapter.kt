/*
 * Converts SearchFavoritesRequestDto to and from a JSON object with two optional string-list
 * fields, "appCommandPatterns" and "titlePatterns", using Moshi. fromJson matches each name
 * against options, decodes known fields through one shared list adapter and skips unknown names.
 * Each field it reads clears one bit in a mask. When both fields were read, it calls the
 * constructor directly. Otherwise it uses the default-filling constructor (cached in
 * constructorRef), and the bits still set make absent fields take their defaults. toJson passes
 * both fields, including nulls, to the list adapter.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchFavoritesRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchFavoritesRequestDto>() {

    /**
     * Filled on first use and read without locking; threads that race both look up the same
     * constructor, so either result may be kept.
     */
    @Volatile
    private var constructorRef: Constructor<SearchFavoritesRequestDto>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("appCommandPatterns", "titlePatterns")

    /**
     * Both properties are List<String>?, so this single adapter decodes and encodes each of them.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "appCommandPatterns",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SearchFavoritesRequestDto)"

    override fun fromJson(reader: JsonReader): SearchFavoritesRequestDto {
        reader.beginObject()
        var appCommandPatterns: List<String>? = null
        var titlePatterns: List<String>? = null
        // All bits start set, meaning every property is treated as absent; bit 0 stands for
        // appCommandPatterns and bit 1 for titlePatterns.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appCommandPatterns =
                        nullableListOfStringAdapter.fromJson(reader)
                    // A repeated key clears the same bit again, and the later value replaces the
                    // earlier one.
                    mask = mask and 1.inv()
                }
                1 -> {
                    titlePatterns =
                        nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so both fields were present. For example, if only
        // titlePatterns is present, the mask is -1 and not 2, which is -3, so the default path
        // runs.
        if (mask == -4) {
            return SearchFavoritesRequestDto(
                appCommandPatterns = appCommandPatterns,
                titlePatterns = titlePatterns,
            )
        }
        // Properties absent from the JSON take the constructor's default values.
        val localConstructor = this.constructorRef
            ?: SearchFavoritesRequestDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults, and the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(appCommandPatterns, titlePatterns, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchFavoritesRequestDto?) {
        // A null DTO is rejected rather than written as JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("appCommandPatterns")
        nullableListOfStringAdapter.toJson(writer, value_.appCommandPatterns)
        writer.name("titlePatterns")
        nullableListOfStringAdapter.toJson(writer, value_.titlePatterns)
        writer.endObject()
    }
}
